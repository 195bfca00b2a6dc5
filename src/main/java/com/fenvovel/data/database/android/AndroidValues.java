/*
 * Wraps a ContentValues that put fills column by column and unwrap hands to AndroidDatabase for
 * insert and update.
 */
package com.fenvovel.data.database.android;

import android.content.ContentValues;

import com.fenvovel.data.database.DatabaseValues;

/**
 * DatabaseValues backed by ContentValues.
 */
public class AndroidValues implements DatabaseValues
{
  private ContentValues values;
  
  /**
   * Only code in this package, such as AndroidDatabase.createValues, can construct it.
   */
  AndroidValues() {
    values = new ContentValues();
  }
  
  @Override
  public Object unwrap() {
    return values;
  }

  @Override
  public void put(String name, long value) {
    values.put(name, value);
  }
  
  @Override
  public void put(String name, String value) {
    values.put(name, value);
  }
}
