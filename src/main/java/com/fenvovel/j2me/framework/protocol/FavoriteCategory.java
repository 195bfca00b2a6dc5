/*
 * Holds a favorite category record with six fields (id, catType, name, status, createTime,
 * updateTime), each with a has-flag. parseField maps field numbers 1 to 6 onto a
 * FavoriteCategoryBuilder, and the a and b overrides walk the set fields in the same order. A
 * second set of getters returns the same six values under other names, and the has-methods report
 * three of the flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class FavoriteCategory extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * The values come straight from the builder. A field whose flag is false keeps the Java
    * default: 0 for the numbers and null for name.
    */
   private final long id;
   private final boolean hasId;
   private final int catType;
   private final boolean hasCatType;
   private final String name;
   private final boolean hasName;
   private final int status;
   private final boolean hasStatus;
   private final long createTime;
   private final boolean hasCreateTime;
   private final long updateTime;
   private final boolean hasUpdateTime;

   FavoriteCategory(FavoriteCategoryBuilder builder) {
      this.id = builder.id;
      this.hasId = builder.hasId;
      this.catType = builder.catType;
      this.hasCatType = builder.hasCatType;
      this.name = builder.name;
      this.hasName = builder.hasName;
      this.status = builder.status;
      this.hasStatus = builder.hasStatus;
      this.createTime = builder.createTime;
      this.hasCreateTime = builder.hasCreateTime;
      this.updateTime = builder.updateTime;
      this.hasUpdateTime = builder.hasUpdateTime;
   }

   public static FavoriteCategoryBuilder newBuilder() {
      return new FavoriteCategoryBuilder();
   }

   /**
    * Each known case stores the value and returns true. Any other tag returns false and is left to
    * the caller to deal with.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, FavoriteCategoryBuilder builder, int tag) throws IOException {
      switch(tag) {
      case 1:
         builder.setId(input.e(tag));
         return true;
      case 2:
         builder.setCatType(input.a(tag));
         return true;
      case 3:
         builder.setName(input.b(tag));
         return true;
      case 4:
         builder.setStatus(input.a(tag));
         return true;
      case 5:
         builder.setCreateTime(input.e(tag));
         return true;
      case 6:
         builder.setUpdateTime(input.e(tag));
         return true;
      default:
         return false;
      }
   }

   /**
    * Always returns 0, so b() counts only the six scalar fields.
    */
   private int computeExtraSize() {
      int eExtraSize = 0;
      return eExtraSize;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      // Fields are emitted only when flagged, in order 1 to 6. For example, a record with only id
      // and name set emits field 1 and then field 3.
      if (this.hasId) {
         output.a(1, this.id);
      }

      if (this.hasCatType) {
         output.a(2, this.catType);
      }

      if (this.hasName) {
         output.a(3, this.name);
      }

      if (this.hasStatus) {
         output.a(4, this.status);
      }

      if (this.hasCreateTime) {
         output.a(5, this.createTime);
      }

      if (this.hasUpdateTime) {
         output.a(6, this.updateTime);
      }

   }

   @Override
   public int b() {
      // Totals c.a for each flagged field by its number, which covers the same fields a() emits.
      int size = 0;
      if (this.hasId) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.id);
      }

      if (this.hasCatType) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.catType);
      }

      if (this.hasName) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.name);
      }

      if (this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.status);
      }

      if (this.hasCreateTime) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.createTime);
      }

      if (this.hasUpdateTime) {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.updateTime);
      }

      size += this.computeExtraSize();
      return size;
   }

   /**
    * The plain getters return the stored value even when its flag is false, so check the matching
    * has-method where one exists.
    */
   public long getId() {
      return this.id;
   }

   public long getSourceId() {
       return getId();
   }

   public int getQualifier() {
      return this.catType;
   }

   public String getName() {
      return this.name;
   }

   public String getTag() {
       return getName();
   }

   public int getStatus() {
      return this.status;
   }

   public int getAccuracy() {
       return getStatus();
   }

   public long getCreateTime() {
      return this.createTime;
   }

   public long getStartOffset() {
       return getCreateTime();
   }

   /**
    * hasCreateTime reports the flag behind both getCreateTime and getStartOffset, because both
    * read createTime.
    */
   public boolean hasCreateTime() {
      return this.hasCreateTime;
   }

   public long getUpdateTime() {
      return this.updateTime;
   }

   public long getEndOffset() {
       return getUpdateTime();
   }

   /**
    * Reports the updateTime flag under the endOffset name. getEndOffset returns 0 when that flag
    * is false, so check this first.
    */
   public boolean hasEndOffset() {
      return this.hasUpdateTime;
   }

   /**
    * Read as an address extra, the fields map by position: id to sourceId, catType to qualifier,
    * name to tag, status to accuracy, createTime to startOffset, updateTime to endOffset.
    */
   public boolean hasTag() {
      return this.hasName;
   }

   @Override
   public String toString() {
      // For a record with id 3 and name set to "Home", this gives
      // com.fenvovel.j2me.framework.protocol.FavoriteCategory(id = 3   name = Home   ).
      String result = this.getClass().getName() + "(";
      if (this.hasId) {
         result = result + "id = " + this.id + "   ";
      }

      if (this.hasCatType) {
         result = result + "catType = " + this.catType + "   ";
      }

      if (this.hasName) {
         result = result + "name = " + this.name + "   ";
      }

      if (this.hasStatus) {
         result = result + "status = " + this.status + "   ";
      }

      if (this.hasCreateTime) {
         result = result + "createTime = " + this.createTime + "   ";
      }

      if (this.hasUpdateTime) {
         result = result + "updateTime = " + this.updateTime + "   ";
      }

      result = result + ")";
      return result;
   }
}
