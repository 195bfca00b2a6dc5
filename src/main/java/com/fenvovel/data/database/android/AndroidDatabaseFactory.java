package com.fenvovel.data.database.android;

import android.content.Context;

import com.fenvovel.data.database.Database;
import com.fenvovel.data.database.DatabaseFactory;

/**
 * Implementation specific factory for Android-specific implementation of
 * Database
 */
public class AndroidDatabaseFactory extends DatabaseFactory
{
  private Context context;
  
  /**
   * Construct with Android context.
   * 
   * @param c Android context, may be null
   */
  public AndroidDatabaseFactory(Context c) {
    context = c;
  }
  
  /**
   * Open the database specified by name, it is located in the context-base
   * directory with extension .db.
   * 
   * @see android.content.Context#getFilesDir
   */
  @Override
  public Database open(String name) {
    // With no context the directory is empty and the file lands at the root: name "poi" gives
    // "/poi.db"; otherwise it is "<filesDir>/poi.db".
    String dir = context == null ? "" : context.getFilesDir().getAbsolutePath();
    return new AndroidDatabase(dir + "/" + name + ".db");
  }
}
