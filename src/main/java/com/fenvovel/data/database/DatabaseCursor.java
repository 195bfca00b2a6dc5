package com.fenvovel.data.database;

/**
 * Cursor over the rows returned by a database query.
 */
public interface DatabaseCursor
{
   public int getCount();
   
   public String getString(int column);
   
   public long getLong(int column);
   
   public void close();
   
   /**
    * Column getters read the row selected here; check the returned flag first.
    */
   public boolean moveToPosition(int position);
 
}
