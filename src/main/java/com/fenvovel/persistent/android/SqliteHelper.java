package com.fenvovel.persistent.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Logger;

import java.util.Vector;

/**
 * Helpers over one table per store. Every method logs and swallows any Throwable, so a failure
 * shows up only as a log entry, a null or an empty result.
 */
class SqliteHelper {
    /**
     * Create a table for this database.
     * @param tableName the name of the table.
     */
    static void createTable(SQLiteDatabase database, String tableName) {
        try {
            // The table name is concatenated into the SQL, so it must be a valid SQL identifier.
            // The primary key on id lets replaceRow overwrite an existing row.
            String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (id varchar(32) PRIMARY KEY, data byte[])";
            database.execSQL(sql);
        }
        catch (Throwable t) {
            Logger.logError(SqliteHelper.class.getName(), t);
        }
    }

    /**
     * Insert or replace a row.
     * @param database the database
     * @param tableName the name of the table
     * @param id the id of column ID
     * @param value the value of the column DATA
     */
    static void replaceRow(SQLiteDatabase database, String tableName, String id, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("data", value);
        try {
            // An insert, or an overwrite of the row that has the same id. A null value is stored
            // as SQL NULL.
            database.replace(tableName, "", values);
        }
        catch (Throwable t) {
            Logger.logError(SqliteHelper.class.getName(), t);
        }
    }

    /**
     * Read the data stored for the given id.
     * @param database the database.
     * @param tableName the name of the table.
     * @param id the id of the column ID holding the data.
     * @return the stored byte array; return <code>null</code> when no value is found for this id.
     */
    static byte[] queryBlob(SQLiteDatabase database, String tableName, String id) {
        byte[] ret = null;
        Cursor cursor = null;
        try {
            // The id is passed as a bound argument, not concatenated, so any string is matched
            // literally.
            cursor = database.query(tableName, new String[] {
                "data"
            }, "id = ?", new String[] {
                id
            }, null, null, null);
            // Only the first row is read, and the primary key allows at most one match. No row
            // leaves ret null.
            if (null != cursor && cursor.moveToFirst()) {
                ret = cursor.getBlob(0);
            }
        }
        catch (Throwable e) {
            Logger.logError(SqliteHelper.class.getName(), e);
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Delete all rows at a time.
     * @param database the database.
     * @param tableName the table name to be cleared.
     */
    static void clearTable(SQLiteDatabase database, String tableName) {
        try {
            // A null where clause deletes every row but keeps the table.
            database.delete(tableName, null, null);
        }
        catch (Throwable t) {
            Logger.logError(SqliteHelper.class.getName(), t);
        }
    }

    /**
     * Delete the row with the given id.
     * @param database the database to use.
     * @param tableName the name of the store.
     * @param id the id uniquely identifies this item in this store within this database.
     */
    static void deleteRow(SQLiteDatabase database, String tableName, String id) {
        try {
            database.delete(tableName, "id = ?", new String[] {
                id
            });
        }
        catch (Throwable t) {
            Logger.logError(SqliteHelper.class.getName(), t);
        }
    }

    /**
     * List all the keys in this table.
     * @param database database.
     * @param tableName the name of the table to be listed.
     * @return a Vector with all ids as string inside.
     */
    static Vector listIds(SQLiteDatabase database, String tableName) {
        Vector ret = new Vector();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, new String[] {
                "id"
            }, null, null, null, null, null);
            if (null != cursor) {
                // Returns an empty Vector, never null, for an empty table or after an error.
                int count = cursor.getCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        // A row whose move fails is skipped.
                        if (cursor.moveToPosition(i)) {
                            String key = cursor.getString(0);
                            ret.add(key);
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            Logger.logError(SqliteHelper.class.getName(), t);
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }
}
