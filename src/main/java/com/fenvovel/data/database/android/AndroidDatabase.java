/*
 * Implements Database over one SQLiteDatabase file opened or created at construction. Each
 * operation that touches the handle first checks it for null, then logs and returns (query returns
 * null) instead of calling through. Values reach insert and update as ContentValues unwrapped from
 * AndroidValues. Transactions follow beginTransaction, then either commitTransaction, which marks
 * success and ends, or endTransaction, which ends without marking success. The file is closed only
 * from finalize.
 */
package com.fenvovel.data.database.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.data.database.Database;
import com.fenvovel.data.database.DatabaseCursor;
import com.fenvovel.data.database.DatabaseValues;
import com.fenvovel.logger.Logger;

/**
 * @see Database
 * @see SQLiteDatabase the actual implementation is provided as a wrapper.
 */
public class AndroidDatabase implements Database
{
   private SQLiteDatabase db;
   /**
    * Set true by the constructor; closeDatabase closes the handle only when this is true.
    */
   private boolean        ownsDatabase;
   
   public AndroidDatabase(String defaultDatabasePath) {
      db = SQLiteDatabase.openOrCreateDatabase(defaultDatabasePath, null);
      ownsDatabase = true;
   }
   
   private void closeDatabase() {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }
      
      if (db.isOpen() && ownsDatabase) {
         db.close();
      }
   }
   
   @Override
   public DatabaseCursor query(boolean dist, String table, String[] cols,
                               String where, String[] args,
                               String groupby, String orderby) {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return null;
      }

      // The having clause and row limit are always null, so callers cannot filter groups or cap
      // rows through this method.
      Cursor c = db.query(dist, table, cols, where, args, groupby, null, orderby,
                          null);
      return new AndroidCursor(c);
   }
   
   @Override
   public DatabaseValues createValues() {
      return new AndroidValues();
   }

   @Override
   public void insert(String table, DatabaseValues dbValues) {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }

      // Needs values whose unwrap returns ContentValues, as AndroidValues does; anything else
      // throws ClassCastException.
      ContentValues values = (ContentValues) dbValues.unwrap();
      db.insert(table, null, values);
   }
   
   @Override
   public void update(String table, DatabaseValues dbValues, 
                      String where, String[] args) {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }

      ContentValues values = (ContentValues) dbValues.unwrap();
      db.update(table, values, where, args);
   }
   
   @Override
   public void execSQL(String sql, String[] args) {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }

      // A null args array picks the overload without bind arguments.
      if(null == args) {
         db.execSQL(sql);
      }
      else {
         db.execSQL(sql, args);
      }
   }
   
   @Override
   public void endTransaction() {
      if(null == db) {
         Logger.log(3, "AndroidDatabase", "null database impl");
         return;
      }
      db.endTransaction();
   }
   
   @Override
   public void commitTransaction() {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }

      // Marking success before ending makes SQLite keep the changes; this call already ends the
      // transaction begun by beginTransaction.
      db.setTransactionSuccessful();
      db.endTransaction();
   }
   
   @Override
   public void beginTransaction() {
      if(db == null) {
         Logger.log(3,
                  "AndroidDatabase", "null database impl");
         return;
      }

      db.beginTransaction();
   }
   
   @Override
   protected void finalize() throws Throwable {
      super.finalize();
      // Runs when the object is collected, closing the file only if it is open and owned.
      closeDatabase();
   }
}
