/*
 * Holds one immutable category record of up to six optional fields, each paired with a flag saying
 * whether it was set. Instances come only from CategoryItemBuilder.build, which passes the builder
 * to the constructor to copy field by field. parseField fills a builder one tag at a time. a, b
 * and toString each visit only the flagged fields, in field-number order 1 to 6, so a and b stay
 * in step.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class CategoryItem extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final long id;

   private final boolean hasId;

   private final String name;

   private final boolean hasName;

   private final String description;

   private final boolean hasDescription;

   private final int audioIndex;

   private final boolean hasAudioIndex;

   private final int imageIndex;

   private final boolean hasImageIndex;

   /**
    * Holds the value of field 6; hasPurchasedSet, not this field, records whether it was set.
    */
   private final boolean hasPurchased;

   private final boolean hasPurchasedSet;

   /**
    * Package-private, so callers go through newBuilder. Every field is copied here and is a
    * primitive or a String, so later setter calls on the builder do not change an item already
    * built.
    */
   CategoryItem(CategoryItemBuilder builder) {
      id = builder.id;
      hasId = builder.hasId;
      name = builder.name;
      hasName = builder.hasName;
      description = builder.description;
      hasDescription = builder.hasDescription;
      audioIndex = builder.audioIndex;
      hasAudioIndex = builder.hasAudioIndex;
      imageIndex = builder.imageIndex;
      hasImageIndex = builder.hasImageIndex;
      hasPurchased = builder.hasPurchased;
      hasPurchasedSet = builder.hasPurchasedSet;
   }

   public static CategoryItemBuilder newBuilder() {
      return new CategoryItemBuilder();
   }

   // Returns false when the tag is not a known field
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, CategoryItemBuilder builder, int tag)
         throws IOException {
      boolean result = true;
      // Each tag picks the input reader that matches the field's Java type: input.e for the long
      // id, input.b for the two Strings, input.a for the two ints and input.c for the boolean. A
      // repeated tag calls the setter again, so the last value wins.
      switch (tag) {
      case 1: {
         builder.setId(input.e(tag));
         break;
      }
      case 2: {
         builder.setName(input.b(tag));
         break;
      }
      case 3: {
         builder.setDescription(input.b(tag));
         break;
      }
      case 4: {
         builder.setAudioIndex(input.a(tag));
         break;
      }
      case 5: {
         builder.setImageIndex(input.a(tag));
         break;
      }
      case 6: {
         builder.setHasPurchased(input.c(tag));
         break;
      }
      default: {
         // An unknown tag consumes nothing here; the caller decides what to do with it.
         result = false;
         break;
      }
      }
      return result;
   }

   /**
    * Always 0, so b depends only on the flagged fields.
    */
   private int getExtraSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      // Field numbers 1 to 6 here must match the case labels in parseField and the numbers used in
      // b.
      if (hasId) {
         output.a(1, id);
      }
      if (hasName) {
         output.a(2, name);
      }
      if (hasDescription) {
         output.a(3, description);
      }
      if (hasAudioIndex) {
         output.a(4, audioIndex);
      }
      if (hasImageIndex) {
         output.a(5, imageIndex);
      }
      if (hasPurchasedSet) {
         output.a(6, hasPurchased);
      }
   }

   @Override
   public int b() {
      // Sums c.a over the same fields, numbers and flags that a uses; an item with no field set
      // gives 0.
      int size = 0;
      if (hasId) {
         size += net.jarlehansen.protobuf.javame.c.a(1, id);
      }
      if (hasName) {
         size += net.jarlehansen.protobuf.javame.c.a(2, name);
      }
      if (hasDescription) {
         size += net.jarlehansen.protobuf.javame.c.a(3, description);
      }
      if (hasAudioIndex) {
         size += net.jarlehansen.protobuf.javame.c.a(4, audioIndex);
      }
      if (hasImageIndex) {
         size += net.jarlehansen.protobuf.javame.c.a(5, imageIndex);
      }
      if (hasPurchasedSet) {
         size += net.jarlehansen.protobuf.javame.c.a(6, hasPurchased);
      }
      size += getExtraSize();
      return size;
   }

   @Override
   public String toString() {
      // Lists only the set fields, each followed by three spaces; for an item with just id 5 the
      // result is the class name followed by (id = 5   ).
      String result = getClass().getName() + "(";
      if (hasId) {
         result += "id = " + id + "   ";
      }
      if (hasName) {
         result += "name = " + name + "   ";
      }
      if (hasDescription) {
         result += "description = " + description + "   ";
      }
      if (hasAudioIndex) {
         result += "audioIndex = " + audioIndex + "   ";
      }
      if (hasImageIndex) {
         result += "imageIndex = " + imageIndex + "   ";
      }
      if (hasPurchasedSet) {
         result += "hasPurchased = " + hasPurchased + "   ";
      }
      result += ")";
      return result;
   }
}
