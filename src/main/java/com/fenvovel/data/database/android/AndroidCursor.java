/*
 * Adapts an Android Cursor to DatabaseCursor by forwarding every call to the wrapped cursor;
 * callers position a row before reading columns by zero-based index.
 */
package com.fenvovel.data.database.android;

import android.database.Cursor;

import com.fenvovel.data.database.DatabaseCursor;

/**
 * @see DatabaseCursor
 */
public class AndroidCursor implements DatabaseCursor
{
   private Cursor cursor;
   
   public AndroidCursor(Cursor c) {
      cursor = c;
   }

   @Override
   public int getCount() {
      return cursor.getCount();
   }

   @Override
   public String getString(int column) {
      return cursor.getString(column);
   }

   @Override
   public long getLong(int column) {
      return cursor.getLong(column);
   }
   
   @Override
   public void close() {
      cursor.close();
   }
   
   @Override
   public boolean moveToPosition(int position) {
      // False when the position lies outside zero to getCount() minus one.
      return cursor.moveToPosition(position);
   }
}
