package com.fenvovel.data.database;

/**
 * Column values for database insert/update.
 */
public interface DatabaseValues
{
  /**
   * Returns the backing store; each Database casts it to its own type.
   */
  public Object unwrap();
  
  public void put(String name, long value);

  public void put(String name, String value);
}
