/*
 * Fills the six FavoriteCategory fields and marks each one with a has-flag; build() hands the
 * builder to the FavoriteCategory constructor. Each setter has a second name that delegates to it:
 * setQualifier to setCatType, setSourceId to setId, setTag to setName, setAccuracy to setStatus,
 * setStartOffset to setCreateTime, and setEndOffset to setUpdateTime. Either name sets the same
 * field and flag.
 */
package com.fenvovel.j2me.framework.protocol;

public class FavoriteCategoryBuilder {
   boolean hasId = false;
   long id;
   boolean hasCatType = false;
   int catType;
   boolean hasName = false;
   String name;
   boolean hasStatus = false;
   int status;
   boolean hasCreateTime = false;
   long createTime;
   boolean hasUpdateTime = false;
   long updateTime;

   FavoriteCategoryBuilder() {
   }

   public FavoriteCategory build() {
      return new FavoriteCategory(this);
   }

   public FavoriteCategoryBuilder setCatType(int catType) {
      this.catType = catType;
      this.hasCatType = true;
      return this;
   }

   /**
    * When both names are used for one field, whichever ran last wins. For example, setCatType(2)
    * followed by setQualifier(5) leaves catType at 5.
    */
   public FavoriteCategoryBuilder setQualifier(int catType) {
       return setCatType(catType);
   }

   public FavoriteCategoryBuilder setId(long id) {
      this.id = id;
      this.hasId = true;
      return this;
   }

   public FavoriteCategoryBuilder setSourceId(long id) {
       return setId(id);
   }

   public FavoriteCategoryBuilder setName(String name) {
      this.name = name;
      this.hasName = true;
      return this;
   }

   public FavoriteCategoryBuilder setTag(String name) {
       return setName(name);
   }

   public FavoriteCategoryBuilder setStatus(int status) {
      this.status = status;
      this.hasStatus = true;
      return this;
   }

   public FavoriteCategoryBuilder setAccuracy(int status) {
       return setStatus(status);
   }

   public FavoriteCategoryBuilder setCreateTime(long createTime) {
      this.createTime = createTime;
      this.hasCreateTime = true;
      return this;
   }

   public FavoriteCategoryBuilder setStartOffset(long createTime) {
       return setCreateTime(createTime);
   }

   public FavoriteCategoryBuilder setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
      this.hasUpdateTime = true;
      return this;
   }

   public FavoriteCategoryBuilder setEndOffset(long updateTime) {
       return setUpdateTime(updateTime);
   }
}
