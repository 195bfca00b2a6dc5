/*
 * Holds a response made of a version string and a list of HotCategory entries, built through
 * NamedListBuilder: the builder's name and hasName become version and hasVersion, and its items
 * become hotCategories. parseField reads field 1 as the version and decodes each field 2 element
 * into a HotCategory with HotCategory.parseField. a and b handle version only when flagged and the
 * list always.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class HotCategoryListResponse extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final String version;

   private final boolean hasVersion;

   private final Vector hotCategories;

   /**
    * Keeps the builder's items Vector itself, not a copy, so items added to that builder later
    * appear here.
    */
   HotCategoryListResponse(NamedListBuilder builder) {
      version = builder.name;
      hasVersion = builder.hasName;
      hotCategories = builder.items;
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   public static NamedListBuilder newBuilder() {
      return new NamedListBuilder();
   }

   // Returns false when the tag is not a known field
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, NamedListBuilder builder, int tag)
         throws IOException {
      boolean result = true;
      switch (tag) {
      case 1: {
         builder.setName(input.b(tag));
         break;
      }
      case 2: {
         // Each element is the encoded bytes of a hot category
         Vector list = input.g(tag);
         for (int i = 0; i < list.size(); i++) {
            byte[] bytes = (byte[]) list.elementAt(i);
            HotCategoryBuilder valueBuilder = HotCategory.newBuilder();
            net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(bytes,
                  tagHandler);
            boolean hasNext = true;
            // As in HotCategory, one entry ends at the first tag HotCategory.parseField does not
            // take, with nothing skipped; this loop uses this class's readTag, which calls the
            // same input.a.
            while (hasNext) {
               int innerTag = readTag(inputStream);
               hasNext = HotCategory.parseField(inputStream, valueBuilder, innerTag);
            }
            builder.addItem(valueBuilder.build());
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

   private int computeHotCategoriesSize() {
      return 0 + net.jarlehansen.protobuf.javame.c.a(2, 8, hotCategories);
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (hasVersion) {
         output.a(1, version);
      }
      // Written with no flag check, using field number 2 and second argument 8 to match
      // computeHotCategoriesSize.
      output.a(2, 8, hotCategories);
   }

   @Override
   public int b() {
      int size = 0;
      if (hasVersion) {
         size += net.jarlehansen.protobuf.javame.c.a(1, version);
      }
      size += computeHotCategoriesSize();
      return size;
   }

   public String getVersion() {
      return version;
   }

   public Vector getHotCategories() {
      return hotCategories;
   }

   @Override
   public String toString() {
      String result = getClass().getName() + "(";
      if (hasVersion) {
         result += "version = " + version + "   ";
      }
      result += "hotCategories = " + hotCategories + "   ";
      result += ")";
      return result;
   }
}
