/*
 * Accumulates the content of one SyncStopsRequest through chained adders and setters, each
 * returning this. Adders append to one of nine Vectors, and the two setters store a long and set
 * its has-flag. build() passes this builder to the request constructor, which keeps the same
 * Vector objects, so adds made after build() show up in the request already built.
 */
package com.fenvovel.j2me.framework.protocol;

public class SyncStopsRequestBuilder {

  /**
   * Package-private so that the SyncStopsRequest constructor can read them directly; each Vector
   * starts empty rather than null, so unused repeated fields reach the request as empty Vectors.
   */
  java.util.Vector addedRecentStops = new java.util.Vector();
  /**
   * Turns true on the first add and stays true; the request constructor does not copy these
   * private flags.
   */
  private boolean hasAddedRecentStops = false;
  java.util.Vector deletedRecentStops = new java.util.Vector();
  private boolean hasDeletedRecentStops = false;
  java.util.Vector updatedRecentStops = new java.util.Vector();
  private boolean hasUpdatedRecentStops = false;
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
   * Stays 0 with its flag false until setLastFavoritesSyncTime runs, and the request then leaves
   * field 10 out.
   */
  long lastFavoritesSyncTime;
  boolean hasLastFavoritesSyncTime = false;
  long lastFavCategoriesSynTime;
  boolean hasLastFavCategoriesSynTime = false;

  /**
   * Outside the package, a builder comes from SyncStopsRequest.newBuilder().
   */
  SyncStopsRequestBuilder() {
    super();
  }

  /**
   * Each call makes a new request, yet all requests from one builder share its Vectors.
   */
  public SyncStopsRequest build() {
    return new SyncStopsRequest(this);
  }

  /**
   * A second call replaces the first value.
   */
  public SyncStopsRequestBuilder setLastFavoritesSyncTime(long lastFavoritesSyncTime) {
    this.lastFavoritesSyncTime = lastFavoritesSyncTime;
    this.hasLastFavoritesSyncTime = true;
    return this;
  }

  public SyncStopsRequestBuilder addAddedFavoriteCategory(FavoriteCategory addedFavoriteCategories) {
    if (!hasAddedFavoriteCategories) {
      this.hasAddedFavoriteCategories = true;
    }
    this.addedFavoriteCategories.addElement(addedFavoriteCategories);
    return this;
  }

  public SyncStopsRequestBuilder addAddedRecentStop(FavoriteEntry addedRecentStops) {
    if (!hasAddedRecentStops) {
      this.hasAddedRecentStops = true;
    }
    this.addedRecentStops.addElement(addedRecentStops);
    return this;
  }

  public SyncStopsRequestBuilder setLastFavCategoriesSynTime(long lastFavCategoriesSynTime) {
    this.lastFavCategoriesSynTime = lastFavCategoriesSynTime;
    this.hasLastFavCategoriesSynTime = true;
    return this;
  }

  public SyncStopsRequestBuilder addDeletedFavoriteCategory(FavoriteCategory deletedFavoriteCategories) {
    if (!hasDeletedFavoriteCategories) {
      this.hasDeletedFavoriteCategories = true;
    }
    this.deletedFavoriteCategories.addElement(deletedFavoriteCategories);
    return this;
  }

  public SyncStopsRequestBuilder addDeletedRecentStop(FavoriteEntry deletedRecentStops) {
    if (!hasDeletedRecentStops) {
      this.hasDeletedRecentStops = true;
    }
    this.deletedRecentStops.addElement(deletedRecentStops);
    return this;
  }

  public SyncStopsRequestBuilder addUpdatedFavoriteCategory(FavoriteCategory updatedFavoriteCategories) {
    if (!hasUpdatedFavoriteCategories) {
      this.hasUpdatedFavoriteCategories = true;
    }
    this.updatedFavoriteCategories.addElement(updatedFavoriteCategories);
    return this;
  }

  /**
   * This is the only adder whose field has no counterpart in NewStopsSyncDataBuilder; its Vector
   * is passed to the output as field number 3.
   */
  public SyncStopsRequestBuilder addUpdatedRecentStop(FavoriteEntry updatedRecentStops) {
    if (!hasUpdatedRecentStops) {
      this.hasUpdatedRecentStops = true;
    }
    this.updatedRecentStops.addElement(updatedRecentStops);
    return this;
  }

  public SyncStopsRequestBuilder addAddedFavorite(FavoriteEntry addedFavorites) {
    if (!hasAddedFavorites) {
      this.hasAddedFavorites = true;
    }
    this.addedFavorites.addElement(addedFavorites);
    return this;
  }

  public SyncStopsRequestBuilder addDeletedFavorite(FavoriteEntry deletedFavorites) {
    if (!hasDeletedFavorites) {
      this.hasDeletedFavorites = true;
    }
    this.deletedFavorites.addElement(deletedFavorites);
    return this;
  }

  /**
   * Appends without null or duplicate checks, keeping call order.
   */
  public SyncStopsRequestBuilder addUpdatedFavorite(FavoriteEntry updatedFavorites) {
    if (!hasUpdatedFavorites) {
      this.hasUpdatedFavorites = true;
    }
    this.updatedFavorites.addElement(updatedFavorites);
    return this;
  }

}
