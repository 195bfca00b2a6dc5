/*
 * Collects the values for one NewStopsSyncData through adders and setters, each returning this so
 * that calls can be chained. Adders append to one of eight Vectors, and setters store a scalar and
 * set its has-flag. build() passes the builder itself to the message constructor, which takes the
 * Vectors by reference, so a builder used again after build() changes the message already built.
 */
package com.fenvovel.j2me.framework.protocol;

public class NewStopsSyncDataBuilder {

  /**
   * Package-private so that the NewStopsSyncData constructor can read the fields directly; each
   * Vector starts empty rather than null, so an unfilled repeated field reaches the message as an
   * empty Vector.
   */
  java.util.Vector addedRecentStops = new java.util.Vector();
  /**
   * Set true on the first add and never reset; the message constructor does not copy these private
   * flags.
   */
  private boolean hasAddedRecentStops = false;
  java.util.Vector deletedRecentStops = new java.util.Vector();
  private boolean hasDeletedRecentStops = false;
  java.util.Vector addedFavorites = new java.util.Vector();
  private boolean hasAddedFavorites = false;
  java.util.Vector deletedFavorites = new java.util.Vector();
  private boolean hasDeletedFavorites = false;
  java.util.Vector updatedFavorites = new java.util.Vector();
  private boolean hasUpdatedFavorites = false;
  java.util.Vector addedFavoriteCategories = new java.util.Vector();
  private boolean hasAddedFavoriteCategories = false;
  java.util.Vector deletedFavoriteCategories = new java.util.Vector();
  private boolean hasDeletedFavoriteCategories = false;
  java.util.Vector updatedFavoriteCategories = new java.util.Vector();
  private boolean hasUpdatedFavoriteCategories = false;
  /**
   * Without a setter call the value stays 0 and its flag stays false, so the message leaves the
   * field out of a(output) and b().
   */
  long lastFavoritesSyncTime;
  boolean hasLastFavoritesSyncTime = false;
  long lastFavCategoriesSynTime;
  boolean hasLastFavCategoriesSynTime = false;
  int iSharedAddressNumber;
  boolean hasISharedAddressNumber = false;

  /**
   * Outside the package, builders come from NewStopsSyncData.newBuilder().
   */
  NewStopsSyncDataBuilder() {
    super();
  }

  /**
   * Can be called more than once; every message made this way shares this builder's Vectors.
   */
  public NewStopsSyncData build() {
    return new NewStopsSyncData(this);
  }

  /**
   * A second call overwrites the first value, and the flag stays true.
   */
  public NewStopsSyncDataBuilder setISharedAddressNumber(int iSharedAddressNumber) {
    this.iSharedAddressNumber = iSharedAddressNumber;
    this.hasISharedAddressNumber = true;
    return this;
  }

  public NewStopsSyncDataBuilder setLastFavoritesSyncTime(long lastFavoritesSyncTime) {
    this.lastFavoritesSyncTime = lastFavoritesSyncTime;
    this.hasLastFavoritesSyncTime = true;
    return this;
  }

  /**
   * Appends without checking for null or duplicates, so the same category added twice appears
   * twice.
   */
  public NewStopsSyncDataBuilder addAddedFavoriteCategory(FavoriteCategory addedFavoriteCategories) {
    if (!hasAddedFavoriteCategories) {
      this.hasAddedFavoriteCategories = true;
    }
    this.addedFavoriteCategories.addElement(addedFavoriteCategories);
    return this;
  }

  /**
   * Adders keep call order: adding a and then b gives the Vector [a, b].
   */
  public NewStopsSyncDataBuilder addAddedRecentStop(FavoriteEntry addedRecentStops) {
    if (!hasAddedRecentStops) {
      this.hasAddedRecentStops = true;
    }
    this.addedRecentStops.addElement(addedRecentStops);
    return this;
  }

  public NewStopsSyncDataBuilder setLastFavCategoriesSynTime(long lastFavCategoriesSynTime) {
    this.lastFavCategoriesSynTime = lastFavCategoriesSynTime;
    this.hasLastFavCategoriesSynTime = true;
    return this;
  }

  public NewStopsSyncDataBuilder addDeletedFavoriteCategory(FavoriteCategory deletedFavoriteCategories) {
    if (!hasDeletedFavoriteCategories) {
      this.hasDeletedFavoriteCategories = true;
    }
    this.deletedFavoriteCategories.addElement(deletedFavoriteCategories);
    return this;
  }

  public NewStopsSyncDataBuilder addDeletedRecentStop(FavoriteEntry deletedRecentStops) {
    if (!hasDeletedRecentStops) {
      this.hasDeletedRecentStops = true;
    }
    this.deletedRecentStops.addElement(deletedRecentStops);
    return this;
  }

  public NewStopsSyncDataBuilder addUpdatedFavoriteCategory(FavoriteCategory updatedFavoriteCategories) {
    if (!hasUpdatedFavoriteCategories) {
      this.hasUpdatedFavoriteCategories = true;
    }
    this.updatedFavoriteCategories.addElement(updatedFavoriteCategories);
    return this;
  }

  public NewStopsSyncDataBuilder addAddedFavorite(FavoriteEntry addedFavorites) {
    if (!hasAddedFavorites) {
      this.hasAddedFavorites = true;
    }
    this.addedFavorites.addElement(addedFavorites);
    return this;
  }

  public NewStopsSyncDataBuilder addDeletedFavorite(FavoriteEntry deletedFavorites) {
    if (!hasDeletedFavorites) {
      this.hasDeletedFavorites = true;
    }
    this.deletedFavorites.addElement(deletedFavorites);
    return this;
  }

  public NewStopsSyncDataBuilder addUpdatedFavorite(FavoriteEntry updatedFavorites) {
    if (!hasUpdatedFavorites) {
      this.hasUpdatedFavorites = true;
    }
    this.updatedFavorites.addElement(updatedFavorites);
    return this;
  }

}
