/*
 * Keeps each store as an SQLite table named after the store, with one row per id, in the database
 * supplied by the DatabaseContext provider. Writes and deletes go straight to the database, so
 * save has nothing to flush.
 */
package com.fenvovel.persistent.android;

import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

/**
 * This class stores the data in an SQLite table.
 */
class SqliteStore extends Store {

    public SqliteStore(String name, int type) {
        super(name, type);
    }

    private SQLiteDatabase getDatabase() {
        return ((DatabaseContext) StoreFactory.getInstance().getProvider()).getDatabase();
    }
    
    @Override
    protected void writeEntry(String id, byte[] value) {
        // replace overwrites any row with the same primary key, so repeated puts of one id keep a
        // single row.
        SqliteHelper.replaceRow(getDatabase(), name, id, value);
    }

    @Override
    protected byte[] readEntry(String id) {
        return SqliteHelper.queryBlob(getDatabase(), name, id);
    }

    @Override
    protected void loadEntries() {
        // The table must exist before its ids can be listed as the store's keys.
        SqliteHelper.createTable(getDatabase(), name);
        keys = SqliteHelper.listIds(getDatabase(), name);
    }

    @Override
    protected void deleteEntry(String id) {
        SqliteHelper.deleteRow(getDatabase(), name, id);
    }

    @Override
    protected void saveEntries() {
        // needs no save;
    }

    @Override
    protected void clearEntries() {
        SqliteHelper.clearTable(getDatabase(), name);
    }
}
