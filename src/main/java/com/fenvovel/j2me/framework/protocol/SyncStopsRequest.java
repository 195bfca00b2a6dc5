/*
 * Holds the content of an outgoing stop and favorite sync: nine Vectors of entries and categories
 * and two optional longs, each long paired with a has-flag. A SyncStopsRequestBuilder fills these,
 * and build() hands them to the package-private constructor. The class has no parse method and no
 * getters; a(output) emits its fields, and b() and serializedSizeRepeated compute over the same
 * ones. Its field numbers differ from those of NewStopsSyncData: updatedRecentStops takes 3, which
 * moves each later field up by one, so lastFavoritesSyncTime is 10 here and 9 there.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SyncStopsRequest extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  private final java.util.Vector addedRecentStops;
  private final java.util.Vector deletedRecentStops;
  private final java.util.Vector updatedRecentStops;
  private final java.util.Vector addedFavorites;
  private final java.util.Vector deletedFavorites;
  private final java.util.Vector updatedFavorites;
  private final java.util.Vector addedFavoriteCategories;
  private final java.util.Vector deletedFavoriteCategories;
  private final java.util.Vector updatedFavoriteCategories;
  private final long lastFavoritesSyncTime;
  private final boolean hasLastFavoritesSyncTime;
  private final long lastFavCategoriesSynTime;
  private final boolean hasLastFavCategoriesSynTime;

  /**
   * Copies every field from the builder; the Vectors are shared by reference, not copied.
   */
  SyncStopsRequest(SyncStopsRequestBuilder builder) {
    this.addedRecentStops = builder.addedRecentStops;
    this.deletedRecentStops = builder.deletedRecentStops;
    this.updatedRecentStops = builder.updatedRecentStops;
    this.addedFavorites = builder.addedFavorites;
    this.deletedFavorites = builder.deletedFavorites;
    this.updatedFavorites = builder.updatedFavorites;
    this.addedFavoriteCategories = builder.addedFavoriteCategories;
    this.deletedFavoriteCategories = builder.deletedFavoriteCategories;
    this.updatedFavoriteCategories = builder.updatedFavoriteCategories;
    this.lastFavoritesSyncTime = builder.lastFavoritesSyncTime;
    this.hasLastFavoritesSyncTime = builder.hasLastFavoritesSyncTime;
    this.lastFavCategoriesSynTime = builder.lastFavCategoriesSynTime;
    this.hasLastFavCategoriesSynTime = builder.hasLastFavCategoriesSynTime;
  }

  public static SyncStopsRequestBuilder newBuilder() {
    return new SyncStopsRequestBuilder();
  }

  /**
   * Always includes all nine repeated fields, empty or not, through c.a with the same 8 that
   * a(output) passes.
   */
  private int serializedSizeRepeated() {
    int size = 0;
    size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.addedRecentStops);
    size += net.jarlehansen.protobuf.javame.c.a(2, 8, this.deletedRecentStops);
    size += net.jarlehansen.protobuf.javame.c.a(3, 8, this.updatedRecentStops);
    size += net.jarlehansen.protobuf.javame.c.a(4, 8, this.addedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(5, 8, this.deletedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(6, 8, this.updatedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(7, 8, this.addedFavoriteCategories);
    size += net.jarlehansen.protobuf.javame.c.a(8, 8, this.deletedFavoriteCategories);
    size += net.jarlehansen.protobuf.javame.c.a(9, 8, this.updatedFavoriteCategories);
    return size;
  }

  /**
   * Passes fields 1 to 9 unconditionally, and 10 and 11 only when set; b() follows the same
   * guards, so the two lists change together.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
    output.a(1, 8, this.addedRecentStops);
    output.a(2, 8, this.deletedRecentStops);
    output.a(3, 8, this.updatedRecentStops);
    output.a(4, 8, this.addedFavorites);
    output.a(5, 8, this.deletedFavorites);
    output.a(6, 8, this.updatedFavorites);
    output.a(7, 8, this.addedFavoriteCategories);
    output.a(8, 8, this.deletedFavoriteCategories);
    output.a(9, 8, this.updatedFavoriteCategories);
    if (hasLastFavoritesSyncTime) {
      output.a(10, lastFavoritesSyncTime);
    }
    if (hasLastFavCategoriesSynTime) {
      output.a(11, lastFavCategoriesSynTime);
    }
  }

  /**
   * With neither long set, the result is just serializedSizeRepeated().
   */
  @Override
  public int b() {
    int size = 0;
    if (hasLastFavoritesSyncTime) {
      size += net.jarlehansen.protobuf.javame.c.a(10, lastFavoritesSyncTime);
    }
    if (hasLastFavCategoriesSynTime) {
      size += net.jarlehansen.protobuf.javame.c.a(11, lastFavCategoriesSynTime);
    }
    size += serializedSizeRepeated();
    return size;
  }

  /**
   * Prints all nine Vectors, even empty ones, and only the longs whose has-flags are set.
   */
  public String toString() {
    String output = getClass().getName() + "(";
    output += "addedRecentStops = " + addedRecentStops + "   ";
    output += "deletedRecentStops = " + deletedRecentStops + "   ";
    output += "updatedRecentStops = " + updatedRecentStops + "   ";
    output += "addedFavorites = " + addedFavorites + "   ";
    output += "deletedFavorites = " + deletedFavorites + "   ";
    output += "updatedFavorites = " + updatedFavorites + "   ";
    output += "addedFavoriteCategories = " + addedFavoriteCategories + "   ";
    output += "deletedFavoriteCategories = " + deletedFavoriteCategories + "   ";
    output += "updatedFavoriteCategories = " + updatedFavoriteCategories + "   ";
    if (hasLastFavoritesSyncTime) {
      output += "lastFavoritesSyncTime = " + lastFavoritesSyncTime + "   ";
    }
    if (hasLastFavCategoriesSynTime) {
      output += "lastFavCategoriesSynTime = " + lastFavCategoriesSynTime + "   ";
    }
    output += ")";
    return output;
  }
}
