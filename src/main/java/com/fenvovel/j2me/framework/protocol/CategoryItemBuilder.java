/*
 * Collects values for a CategoryItem: each setter stores its value, raises the matching presence
 * flag and returns the builder so calls can be chained, and build passes the builder itself to the
 * CategoryItem constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class CategoryItemBuilder {

   long id;

   String name;

   String description;

   int audioIndex;

   int imageIndex;

   boolean hasPurchased;

   /**
    * All flags start false, so a field never set is left out by CategoryItem's a, b and toString,
    * even though its value field holds the Java default.
    */
   boolean hasId = false;

   boolean hasName = false;

   boolean hasDescription = false;

   boolean hasAudioIndex = false;

   boolean hasImageIndex = false;

   boolean hasPurchasedSet = false;

   /**
    * Package-private; callers get a builder through CategoryItem.newBuilder.
    */
   CategoryItemBuilder() {
   }

   public CategoryItem build() {
      return new CategoryItem(this);
   }

   public CategoryItemBuilder setAudioIndex(int audioIndex) {
      this.audioIndex = audioIndex;
      hasAudioIndex = true;
      return this;
   }

   public CategoryItemBuilder setId(long id) {
      this.id = id;
      hasId = true;
      return this;
   }

   public CategoryItemBuilder setName(String name) {
      this.name = name;
      hasName = true;
      return this;
   }

   public CategoryItemBuilder setHasPurchased(boolean hasPurchased) {
      this.hasPurchased = hasPurchased;
      hasPurchasedSet = true;
      return this;
   }

   public CategoryItemBuilder setImageIndex(int imageIndex) {
      this.imageIndex = imageIndex;
      hasImageIndex = true;
      return this;
   }

   public CategoryItemBuilder setDescription(String description) {
      this.description = description;
      hasDescription = true;
      return this;
   }
}
