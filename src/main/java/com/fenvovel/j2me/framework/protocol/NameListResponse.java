/*
 * Holds a version string and a list of Strings under field 2, filled by NameListResponseBuilder.
 * parseField sets the version for tag 1 and appends one name for each tag 2. a and b handle the
 * version only when flagged and the name list always. For the list they pass second argument 1,
 * where the message lists in this package use 8.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class NameListResponse extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final String version;

   private final boolean hasVersion;

   private final Vector nameList;

   NameListResponse(NameListResponseBuilder builder) {
      version = builder.version;
      hasVersion = builder.hasVersion;
      nameList = builder.nameList;
   }

   public static NameListResponseBuilder newBuilder() {
      return new NameListResponseBuilder();
   }

   // Returns false when the tag is not a known field
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, NameListResponseBuilder builder, int tag)
         throws IOException {
      boolean result = true;
      switch (tag) {
      // A second tag 1 overwrites the version while each tag 2 appends, so tags 1, 2, 2, 1 leave
      // the later version and two names in arrival order.
      case 1: {
         builder.setVersion(input.b(tag));
         break;
      }
      case 2: {
         builder.addName(input.b(tag));
         break;
      }
      default: {
         result = false;
         break;
      }
      }
      return result;
   }

   /**
    * Always 0; b depends only on the version and the list.
    */
   private int getExtraSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (hasVersion) {
         output.a(1, version);
      }
      output.a(2, 1, nameList);
   }

   @Override
   public int b() {
      int size = 0;
      if (hasVersion) {
         size += net.jarlehansen.protobuf.javame.c.a(1, version);
      }
      size += net.jarlehansen.protobuf.javame.c.a(2, 1, nameList);
      size += getExtraSize();
      return size;
   }

   public String getVersion() {
      return version;
   }

   public Vector getNameList() {
      return nameList;
   }

   @Override
   public String toString() {
      String result = getClass().getName() + "(";
      if (hasVersion) {
         result += "version = " + version + "   ";
      }
      result += "nameList = " + nameList + "   ";
      result += ")";
      return result;
   }
}
