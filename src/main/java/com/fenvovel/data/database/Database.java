package com.fenvovel.data.database;

/**
 * Database class to implement local storage.
 * 
 */
public interface Database
{
  /**
   * Query the database.
   * 
   * @param dist
   *           column selection is for unique only instead of all matches
   * @param table
   *           table name to query
   * @param cols
   *           columns to be returned
   * @param where
   *           optional where sql statement
   * @param args
   *           argument to be inserted to the where statement
   * @param groupby
   *           optional use of groupby
   * @param orderby
   *           optional use of orderby
   * 
   * @return DatabaseCursor to the result set
   */
  public DatabaseCursor query(boolean dist, String table, String[] cols,
                              String where, String[] args,
                              String groupby, String orderby);
  
  /**
   * Create values for database insert/update.
   * 
   * @return DatabaseValues to insert/update to database
   */
  public DatabaseValues createValues();
  
  /**
   * Insert provided values to database.
   * 
   * @param table
   *           table name for insertion
   * @param values
   *           DatabaseValues to insert to table
   */
  public void insert(String table, DatabaseValues values);

  /**
   * Update provided values to database.
   * 
   * @param table
   *           table name for update
   * @param values
   *           DatabaseValues to update
   * @param where
   *           optional where statement
   * @param args
   *           optional argument list to the where statement
   */
  public void update(String table, DatabaseValues values, 
                     String where, String[] args);

  /**
   * Execute SQL statement.
   * 
   * @param sql
   *           sql statement
   * @param args
   *           optional bind arguments for the statement
   */
  public void execSQL(String sql, String[] args);

  /**
   * End transaction
   *
   */
  public void endTransaction();

  /**
   * Commit transaction to database
   *
   */
  public void commitTransaction();
  
  /**
   * Begin transaction from database
   *
   */
  public void beginTransaction();
}
