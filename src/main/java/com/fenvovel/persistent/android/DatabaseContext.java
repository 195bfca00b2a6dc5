/*
 * Supplies the SQLite database that SqliteStore keeps its tables in.
 */
package com.fenvovel.persistent.android;

import android.database.sqlite.SQLiteDatabase;

/**
 * This provider provides database.
 */
public interface DatabaseContext extends ContextProvider {
    SQLiteDatabase getDatabase();
}
