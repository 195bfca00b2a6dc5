/*
 * Holds one batch of stop and favorite changes: eight Vectors of FavoriteEntry or FavoriteCategory
 * objects and three optional scalars, each scalar paired with a has-flag. NewStopsSyncDataBuilder
 * collects the values, and build() hands them to the package-private constructor, which copies the
 * references into final fields. For reading, mergeField fills a builder one tag at a time. It
 * turns each byte[] of a repeated field into a nested object through that object's own field loop.
 * For writing, a(output), b() and toString walk the same field numbers in the same order, under
 * the same has-flag guards.
 */
package com.fenvovel.j2me.framework.protocol;

public final class NewStopsSyncData extends net.jarlehansen.protobuf.javame.a {

  /**
   * Every nested input built in mergeField uses this one instance, which is set once at class load
   * from taghandler.a.a().
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  /**
   * Each Vector is the builder's own instance, stored by reference, so elements added to the
   * builder after build() also appear here and through the matching getter.
   */
  private final java.util.Vector addedRecentStops;
  private final java.util.Vector deletedRecentStops;
  private final java.util.Vector addedFavorites;
  private final java.util.Vector deletedFavorites;
  private final java.util.Vector updatedFavorites;
  private final java.util.Vector addedFavoriteCategories;
  private final java.util.Vector deletedFavoriteCategories;
  private final java.util.Vector updatedFavoriteCategories;
  private final long lastFavoritesSyncTime;
  /**
   * A has-flag is true only after the builder's setter ran, even if the value set was 0;
   * a(output), b() and toString skip the scalar while its flag is false.
   */
  private final boolean hasLastFavoritesSyncTime;
  private final long lastFavCategoriesSynTime;
  private final boolean hasLastFavCategoriesSynTime;
  private final int iSharedAddressNumber;
  private final boolean hasISharedAddressNumber;

  /**
   * Package-private, so outside the package instances come from NewStopsSyncDataBuilder.build();
   * every field is taken from the builder as is, Vectors by reference.
   */
  NewStopsSyncData(NewStopsSyncDataBuilder builder) {
    this.addedRecentStops = builder.addedRecentStops;
    this.deletedRecentStops = builder.deletedRecentStops;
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
    this.iSharedAddressNumber = builder.iSharedAddressNumber;
    this.hasISharedAddressNumber = builder.hasISharedAddressNumber;
  }

  public static NewStopsSyncDataBuilder newBuilder() {
    return new NewStopsSyncDataBuilder();
  }

  // Returns false for a tag this message does not know, so the caller can skip it.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, NewStopsSyncDataBuilder builder, int tag) throws java.io.IOException {
    // Tags 1 to 8 are repeated nested messages and 9 to 11 scalars; any other tag, such as 0 or
    // 12, falls through to return false, which is also what ends the nested loop in
    // SyncStopsResponse.mergeField.
    switch (tag) {
    case 1:
      // Each element of this Vector is cast to byte[], so an element of any other type throws
      // ClassCastException; an empty Vector adds nothing but the case still returns true.
      java.util.Vector addedRecentStops = input.g(1);
      for (int i = 0; i < addedRecentStops.size(); i++) {
        byte[] addedRecentStopsByteArray = (byte[]) addedRecentStops.elementAt(i);
        FavoriteEntryBuilder builder_1 = FavoriteEntry.newBuilder();
        // Parses only this element's bytes, through a fresh input that uses the shared tagHandler.
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(addedRecentStopsByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        // Feeds tags to FavoriteEntry.mergeField until it first returns false; the entry is then
        // built from whatever fields were merged, even none.
        while (result) {
          result = FavoriteEntry.mergeField(input_1, builder_1, readTag(input_1));
        }
        // Entries are appended in Vector order, so the builder keeps the order in which the
        // elements arrived.
        builder.addAddedRecentStop(builder_1.build());
      }
      return true;
    // Cases 2 to 5 repeat the case 1 loop with their own Vector and adder, so a change to that
    // loop belongs in each of them.
    case 2:
      java.util.Vector deletedRecentStops = input.g(2);
      for (int i = 0; i < deletedRecentStops.size(); i++) {
        byte[] deletedRecentStopsByteArray = (byte[]) deletedRecentStops.elementAt(i);
        FavoriteEntryBuilder builder_1 = FavoriteEntry.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(deletedRecentStopsByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteEntry.mergeField(input_1, builder_1, readTag(input_1));
        }
        builder.addDeletedRecentStop(builder_1.build());
      }
      return true;
    case 3:
      java.util.Vector addedFavorites = input.g(3);
      for (int i = 0; i < addedFavorites.size(); i++) {
        byte[] addedFavoritesByteArray = (byte[]) addedFavorites.elementAt(i);
        FavoriteEntryBuilder builder_1 = FavoriteEntry.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(addedFavoritesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteEntry.mergeField(input_1, builder_1, readTag(input_1));
        }
        builder.addAddedFavorite(builder_1.build());
      }
      return true;
    case 4:
      java.util.Vector deletedFavorites = input.g(4);
      for (int i = 0; i < deletedFavorites.size(); i++) {
        byte[] deletedFavoritesByteArray = (byte[]) deletedFavorites.elementAt(i);
        FavoriteEntryBuilder builder_1 = FavoriteEntry.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(deletedFavoritesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteEntry.mergeField(input_1, builder_1, readTag(input_1));
        }
        builder.addDeletedFavorite(builder_1.build());
      }
      return true;
    case 5:
      java.util.Vector updatedFavorites = input.g(5);
      for (int i = 0; i < updatedFavorites.size(); i++) {
        byte[] updatedFavoritesByteArray = (byte[]) updatedFavorites.elementAt(i);
        FavoriteEntryBuilder builder_1 = FavoriteEntry.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(updatedFavoritesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteEntry.mergeField(input_1, builder_1, readTag(input_1));
        }
        builder.addUpdatedFavorite(builder_1.build());
      }
      return true;
    // Cases 6 to 8 run the same loop but build FavoriteCategory objects, with
    // FavoriteCategory.parseField as the per-field step.
    case 6:
      java.util.Vector addedFavoriteCategories = input.g(6);
      for (int i = 0; i < addedFavoriteCategories.size(); i++) {
        byte[] addedFavoriteCategoriesByteArray = (byte[]) addedFavoriteCategories.elementAt(i);
        FavoriteCategoryBuilder builder_1 = FavoriteCategory.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(addedFavoriteCategoriesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteCategory.parseField(input_1, builder_1, readTag(input_1));
        }
        builder.addAddedFavoriteCategory(builder_1.build());
      }
      return true;
    case 7:
      java.util.Vector deletedFavoriteCategories = input.g(7);
      for (int i = 0; i < deletedFavoriteCategories.size(); i++) {
        byte[] deletedFavoriteCategoriesByteArray = (byte[]) deletedFavoriteCategories.elementAt(i);
        FavoriteCategoryBuilder builder_1 = FavoriteCategory.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(deletedFavoriteCategoriesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteCategory.parseField(input_1, builder_1, readTag(input_1));
        }
        builder.addDeletedFavoriteCategory(builder_1.build());
      }
      return true;
    case 8:
      java.util.Vector updatedFavoriteCategories = input.g(8);
      for (int i = 0; i < updatedFavoriteCategories.size(); i++) {
        byte[] updatedFavoriteCategoriesByteArray = (byte[]) updatedFavoriteCategories.elementAt(i);
        FavoriteCategoryBuilder builder_1 = FavoriteCategory.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(updatedFavoriteCategoriesByteArray, NewStopsSyncData.tagHandler);
        boolean result = true;
        while (result) {
          result = FavoriteCategory.parseField(input_1, builder_1, readTag(input_1));
        }
        builder.addUpdatedFavoriteCategory(builder_1.build());
      }
      return true;
    case 9:
      // The setter also sets the has-flag, so a value read here is written back by a(output) even
      // when it is 0.
      long lastFavoritesSyncTime = input.e(9);
      builder.setLastFavoritesSyncTime(lastFavoritesSyncTime);
      return true;
    case 10:
      long lastFavCategoriesSynTime = input.e(10);
      builder.setLastFavCategoriesSynTime(lastFavCategoriesSynTime);
      return true;
    case 11:
      // input.a(11) yields an int, where fields 9 and 10 read longs through input.e.
      int iSharedAddressNumber = input.a(11);
      builder.setISharedAddressNumber(iSharedAddressNumber);
      return true;
    }
    return false;
  }

  /**
   * The nested loops in mergeField pass this result straight to the nested message's field method.
   */
  static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws java.io.IOException {
    return input.a();
  }

  /**
   * Adds the c.a figure for all eight repeated fields with no has-flag check, empty Vectors
   * included; b() adds this total to its scalar figures.
   */
  private int serializedSizeRepeated() {
    int size = 0;
    size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.addedRecentStops);
    size += net.jarlehansen.protobuf.javame.c.a(2, 8, this.deletedRecentStops);
    size += net.jarlehansen.protobuf.javame.c.a(3, 8, this.addedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(4, 8, this.deletedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(5, 8, this.updatedFavorites);
    size += net.jarlehansen.protobuf.javame.c.a(6, 8, this.addedFavoriteCategories);
    size += net.jarlehansen.protobuf.javame.c.a(7, 8, this.deletedFavoriteCategories);
    size += net.jarlehansen.protobuf.javame.c.a(8, 8, this.updatedFavoriteCategories);
    return size;
  }

  /**
   * Passes fields in ascending number order: all eight Vectors unconditionally, then 9 to 11 only
   * when their has-flags are set; b() visits the same fields under the same guards, so a field
   * added here belongs there too.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
    output.a(1, 8, this.addedRecentStops);
    output.a(2, 8, this.deletedRecentStops);
    output.a(3, 8, this.addedFavorites);
    output.a(4, 8, this.deletedFavorites);
    output.a(5, 8, this.updatedFavorites);
    output.a(6, 8, this.addedFavoriteCategories);
    output.a(7, 8, this.deletedFavoriteCategories);
    output.a(8, 8, this.updatedFavoriteCategories);
    if (hasLastFavoritesSyncTime) {
      output.a(9, lastFavoritesSyncTime);
    }
    if (hasLastFavCategoriesSynTime) {
      output.a(10, lastFavCategoriesSynTime);
    }
    if (hasISharedAddressNumber) {
      output.a(11, iSharedAddressNumber);
    }
  }

  /**
   * Sums the figures for set scalars, then the repeated total; with only lastFavoritesSyncTime
   * set, the result is c.a(9, lastFavoritesSyncTime) plus serializedSizeRepeated().
   */
  @Override
  public int b() {
    int size = 0;
    if (hasLastFavoritesSyncTime) {
      size += net.jarlehansen.protobuf.javame.c.a(9, lastFavoritesSyncTime);
    }
    if (hasLastFavCategoriesSynTime) {
      size += net.jarlehansen.protobuf.javame.c.a(10, lastFavCategoriesSynTime);
    }
    if (hasISharedAddressNumber) {
      size += net.jarlehansen.protobuf.javame.c.a(11, iSharedAddressNumber);
    }
    size += serializedSizeRepeated();
    return size;
  }

  /**
   * Returns the stored Vector itself, so a caller that changes it also changes this message and
   * the builder it came from.
   */
  public java.util.Vector getAddedRecentStops() {
    return addedRecentStops;
  }

  public java.util.Vector getDeletedRecentStops() {
    return deletedRecentStops;
  }

  public java.util.Vector getAddedFavorites() {
    return addedFavorites;
  }

  public java.util.Vector getDeletedFavorites() {
    return deletedFavorites;
  }

  public java.util.Vector getUpdatedFavorites() {
    return updatedFavorites;
  }

  public java.util.Vector getAddedFavoriteCategories() {
    return addedFavoriteCategories;
  }

  public java.util.Vector getDeletedFavoriteCategories() {
    return deletedFavoriteCategories;
  }

  public java.util.Vector getUpdatedFavoriteCategories() {
    return updatedFavoriteCategories;
  }

  /**
   * Returns 0 when the builder's setter was never called, because the builder's long field starts
   * at 0; no has-flag is checked here.
   */
  public long getLastFavoritesSyncTime() {
    return lastFavoritesSyncTime;
  }

  /**
   * Likewise returns 0 when field 11 was never set.
   */
  public int getISharedAddressNumber() {
    return iSharedAddressNumber;
  }

  /**
   * Vectors are always printed through Vector.toString, even when empty; scalars appear only when
   * their has-flags are set, and each entry is followed by three spaces.
   */
  public String toString() {
    String output = getClass().getName() + "(";
    output += "addedRecentStops = " + addedRecentStops + "   ";
    output += "deletedRecentStops = " + deletedRecentStops + "   ";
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
    if (hasISharedAddressNumber) {
      output += "iSharedAddressNumber = " + iSharedAddressNumber + "   ";
    }
    output += ")";
    return output;
  }
}
