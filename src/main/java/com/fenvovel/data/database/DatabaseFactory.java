package com.fenvovel.data.database;

/**
 * DatabaseFactory to provide runtime specific database handler 
 * to store and access local data
 */
public abstract class DatabaseFactory
{
  private static DatabaseFactory instance = null;
  
  /**
   * Returns null until setInstance is called; the most recently set factory wins.
   */
  public static DatabaseFactory getInstance() {
    return instance;
  }
  
  public static void setInstance(DatabaseFactory f) {
    instance = f;
  }
  
  public abstract Database open(String name);
}
