/*
 * Holds a category node with an optional id, name, two boolean switches and image id, plus a list
 * of child HotCategory nodes under field 6. parseField fills a HotCategoryBuilder one tag at a
 * time. For field 6 it builds each child by running the same parseField over that child's own
 * bytes, so nesting goes as deep as the data does. a and b walk the flagged fields 1 to 5 and then
 * the child list, which has no flag.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class HotCategory extends net.jarlehansen.protobuf.javame.a {

   /**
    * Used to build the input over each child's bytes in parseField case 6.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final long id;

   private final boolean hasId;

   private final String name;

   private final boolean hasName;

   /**
    * Holds the value of field 3; hasPopularSearchSet records whether it was set, as
    * hasNavigableSet does for isNavigable in field 4.
    */
   private final boolean isPopularSearch;

   private final boolean hasPopularSearchSet;

   private final boolean isNavigable;

   private final boolean hasNavigableSet;

   private final String imageId;

   private final boolean hasImageId;

   /**
    * Same Vector object as the builder's subHotCategories, so children added to that builder after
    * build show up here too.
    */
   private final Vector subHotCategories;

   HotCategory(HotCategoryBuilder builder) {
      id = builder.id;
      hasId = builder.hasId;
      name = builder.name;
      hasName = builder.hasName;
      isPopularSearch = builder.isPopularSearch;
      hasPopularSearchSet = builder.hasPopularSearch;
      isNavigable = builder.isNavigable;
      hasNavigableSet = builder.hasNavigable;
      imageId = builder.imageId;
      hasImageId = builder.hasImageId;
      subHotCategories = builder.subHotCategories;
   }

   /**
    * Entry point for reading the next tag; the child loop in case 6 calls it before each
    * parseField.
    */
   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   public static HotCategoryBuilder newBuilder() {
      return new HotCategoryBuilder();
   }

   // Returns false when the tag is not a known field
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, HotCategoryBuilder builder, int tag)
         throws IOException {
      boolean result = true;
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
         builder.setPopularSearch(input.c(tag));
         break;
      }
      case 4: {
         builder.setNavigable(input.c(tag));
         break;
      }
      case 5: {
         builder.setImageId(input.b(tag));
         break;
      }
      case 6: {
         // Each element is the encoded bytes of a nested category
         Vector list = input.g(tag);
         // Each element gets a fresh builder and its own input, so children never share state.
         for (int i = 0; i < list.size(); i++) {
            byte[] bytes = (byte[]) list.elementAt(i);
            HotCategoryBuilder valueBuilder = HotCategory.newBuilder();
            net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(bytes,
                  tagHandler);
            boolean hasNext = true;
            // Reading one child stops at the first tag parseField returns false for, whether
            // unknown or whatever readTag gives once that child's bytes run out; fields after such
            // a tag are not read.
            while (hasNext) {
               int innerTag = HotCategory.readTag(inputStream);
               hasNext = HotCategory.parseField(inputStream, valueBuilder, innerTag);
            }
            // Children are appended in the order the Vector from input.g holds them; a repeated
            // tag 6 adds to the children already collected.
            builder.addSubHotCategory(valueBuilder.build());
         }
         break;
      }
      default: {
         result = false;
         break;
      }
      }
      return result;
   }

   private int computeSubHotCategoriesSize() {
      return 0 + net.jarlehansen.protobuf.javame.c.a(6, 8, subHotCategories);
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (hasId) {
         output.a(1, id);
      }
      if (hasName) {
         output.a(2, name);
      }
      if (hasPopularSearchSet) {
         output.a(3, isPopularSearch);
      }
      if (hasNavigableSet) {
         output.a(4, isNavigable);
      }
      if (hasImageId) {
         output.a(5, imageId);
      }
      // The child list is passed on every call, even when empty, with the same field number 6 and
      // second argument 8 as computeSubHotCategoriesSize.
      output.a(6, 8, subHotCategories);
   }

   @Override
   public int b() {
      int size = 0;
      if (hasId) {
         size += net.jarlehansen.protobuf.javame.c.a(1, id);
      }
      if (hasName) {
         size += net.jarlehansen.protobuf.javame.c.a(2, name);
      }
      if (hasPopularSearchSet) {
         size += net.jarlehansen.protobuf.javame.c.a(3, isPopularSearch);
      }
      if (hasNavigableSet) {
         size += net.jarlehansen.protobuf.javame.c.a(4, isNavigable);
      }
      if (hasImageId) {
         size += net.jarlehansen.protobuf.javame.c.a(5, imageId);
      }
      size += computeSubHotCategoriesSize();
      return size;
   }

   /**
    * Like the other getters, this returns the stored value without checking its flag, so an unset
    * id reads as 0 and an unset name or image id as null.
    */
   public long getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getImageId() {
      return imageId;
   }

   public Vector getSubHotCategories() {
      return subHotCategories;
   }

   @Override
   public String toString() {
      String result = getClass().getName() + "(";
      if (hasId) {
         result += "id = " + id + "   ";
      }
      if (hasName) {
         result += "name = " + name + "   ";
      }
      if (hasPopularSearchSet) {
         result += "isPopularSearch = " + isPopularSearch + "   ";
      }
      if (hasNavigableSet) {
         result += "isNavigable = " + isNavigable + "   ";
      }
      if (hasImageId) {
         result += "imageId = " + imageId + "   ";
      }
      result += "subHotCategories = " + subHotCategories + "   ";
      result += ")";
      return result;
   }
}
