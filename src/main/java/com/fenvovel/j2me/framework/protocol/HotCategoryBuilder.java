/*
 * Collects values for a HotCategory. Setters store a value, raise its flag and return the builder,
 * and addSubHotCategory appends a child. build passes the builder to the HotCategory constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class HotCategoryBuilder {

   long id;

   String name;

   boolean isPopularSearch;

   boolean isNavigable;

   String imageId;

   boolean hasId = false;

   boolean hasName = false;

   /**
    * Read by HotCategory into hasPopularSearchSet; hasNavigable likewise becomes hasNavigableSet.
    */
   boolean hasPopularSearch = false;

   boolean hasNavigable = false;

   boolean hasImageId = false;

   /**
    * Created with the builder and handed by reference to every HotCategory it builds, so calling
    * build twice gives messages that share one child list.
    */
   Vector subHotCategories = new Vector();

   private boolean subHotCategoriesSet = false;

   HotCategoryBuilder() {
   }

   public HotCategory build() {
      return new HotCategory(this);
   }

   public HotCategoryBuilder setId(long id) {
      this.id = id;
      hasId = true;
      return this;
   }

   public HotCategoryBuilder addSubHotCategory(HotCategory subHotCategory) {
      if (!subHotCategoriesSet) {
         subHotCategoriesSet = true;
      }
      subHotCategories.addElement(subHotCategory);
      return this;
   }

   public HotCategoryBuilder setName(String name) {
      this.name = name;
      hasName = true;
      return this;
   }

   public HotCategoryBuilder setPopularSearch(boolean isPopularSearch) {
      this.isPopularSearch = isPopularSearch;
      hasPopularSearch = true;
      return this;
   }

   public HotCategoryBuilder setImageId(String imageId) {
      this.imageId = imageId;
      hasImageId = true;
      return this;
   }

   public HotCategoryBuilder setNavigable(boolean isNavigable) {
      this.isNavigable = isNavigable;
      hasNavigable = true;
      return this;
   }
}
