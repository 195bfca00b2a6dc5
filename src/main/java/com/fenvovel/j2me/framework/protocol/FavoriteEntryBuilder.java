/*
 * Collects favorite entry values before FavoriteEntry is built. Each setter stores its value,
 * raises its flag and returns the builder so calls can chain. build hands the builder itself to
 * FavoriteEntry, whose constructor reads these package-visible fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class FavoriteEntryBuilder
{
  int type;
  int status;
  long id;
  String label;
  String sharedFromUser;
  String sharedFromPTN;
  RoutePoint stop;
  PoiRatingInfo poi;
  long createTime;
  long updateTime;
  boolean typeSet = false;
  boolean statusSet = false;
  boolean idSet = false;
  boolean labelSet = false;
  boolean sharedFromUserSet = false;
  boolean sharedFromPTNSet = false;
  /**
   * Starts empty and is never replaced, so two builds from one builder share this one vector.
   */
  Vector categories = new Vector();
  private boolean categoriesSet = false;
  boolean stopSet = false;
  boolean poiSet = false;
  boolean createTimeSet = false;
  boolean updateTimeSet = false;
  
  /**
   * Outside the package, instances come from FavoriteEntry.newBuilder.
   */
  FavoriteEntryBuilder() {}
  
  public FavoriteEntry build()
  {
    // Values and flags are not reset, so a second build repeats the first plus any later changes.
    return new FavoriteEntry(this);
  }
  
  public FavoriteEntryBuilder setType(int value)
  {
    type = value;
    typeSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setId(long value)
  {
    id = value;
    idSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setPoi(PoiRatingInfo value)
  {
    poi = value;
    poiSet = true;
    return this;
  }
  
  /**
   * Calling a setter again overwrites the value, and no method here sets a flag back to false.
   */
  public FavoriteEntryBuilder setStop(RoutePoint value)
  {
    stop = value;
    stopSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setLabel(String value)
  {
    label = value;
    labelSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setStatus(int value)
  {
    status = value;
    statusSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setCreateTime(long value)
  {
    createTime = value;
    createTimeSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setSharedFromUser(String value)
  {
    sharedFromUser = value;
    sharedFromUserSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setUpdateTime(long value)
  {
    updateTime = value;
    updateTimeSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder setSharedFromPTN(String value)
  {
    sharedFromPTN = value;
    sharedFromPTNSet = true;
    return this;
  }
  
  public FavoriteEntryBuilder addCategory(String value)
  {
    if (!this.categoriesSet) {
      this.categoriesSet = true;
    }
    // Every value is appended as given, duplicates and null included.
    this.categories.addElement(value);
    return this;
  }
}
