/*
 * Shares one process-wide holder of the Android context and SQLite database, exposed to the
 * persistence layer through DatabaseContext. setContext must run before openDatabase, since
 * opening the database goes through that context.
 */
package com.fenvovel.searchwidget.app.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Logger;
import com.fenvovel.persistent.android.DatabaseContext;

/**
 * Holds the application's SQLite database and the context used to open it.
 */
public class SqlDatabaseHolder implements DatabaseContext {
    private static SqlDatabaseHolder instance = new SqlDatabaseHolder();
    /**
     * Private member data members for database operation.
     */
    private SQLiteDatabase database;
    private Context context;

    /**
     * @return the shared database holder.
     */
    public static SqlDatabaseHolder getInstance() {
        return instance;
    }

    public void setContext(Context c) {
        context = c;
    }

    public void openDatabase() {
        // A database is opened only when none is held or the held one has been closed; an already
        // open database is reused.
        if (database == null || database.isOpen() == false) {
            try {
                if (database != null)
                    database.close();
            } catch (Exception e) {
                Logger.log(this.getClass().getName(), e);
            }
            // The file is named from getName plus ".db" and opened with mode 0 (private) and no
            // cursor factory.
            database = context.openOrCreateDatabase(getName() + ".db", 0, null);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getName() {
        return "TN70";
    }
}
