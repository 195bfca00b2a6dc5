/*
 * Holds the app's single Android Context and SQLite database handle as an eagerly created
 * singleton, and supplies both to persistent stores through DatabaseContext. setContext must come
 * before openDatabase, which opens the file lazily; closeDatabase drops the handle so a later
 * openDatabase reopens it.
 */
package com.fenvovel.app.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.persistent.android.DatabaseContext;

public class DatabaseManager implements DatabaseContext {
    private static DatabaseManager instance;
    private Context context = null;
    private SQLiteDatabase database = null;

    static {
        instance = new DatabaseManager();
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void closeDatabase() {
        if (this.database != null) {
            try {
                if (this.database != null) {
                    this.database.close();
                }
            } catch (Exception e) {
                Logger.log(getClass().getName(), e);
            } finally {
                try {
                    SQLiteDatabase.releaseMemory();
                } catch (Exception e2) {
                    Logger.log(getClass().getName(), e2);
                }
                // The field is cleared even if close threw, so the next openDatabase creates a
                // fresh handle.
                this.database = null;
            }
        }
    }

    public void openDatabase() {
        if (this.database == null || !this.database.isOpen()) {
            try {
                // A handle that exists but is no longer open is closed before it is replaced.
                if (this.database != null) {
                    this.database.close();
                }
            } catch (Exception e) {
                Logger.log(getClass().getName(), e);
            }
            // Mode 0 is Context.MODE_PRIVATE.
            this.database = this.context.openOrCreateDatabase(getName() + ".db", 0, null);
        }
    }

    @Override
    public String getName() {
        // The file name varies with ScreenInfo.id; if that id were 2, the file would be TN70_2.db.
        return "TN70_" + ScreenInfo.id;
    }

    @Override
    public Context getContext() {
        return this.context;
    }
}
