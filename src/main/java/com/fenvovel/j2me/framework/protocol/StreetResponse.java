/*
 * Decodes and holds a response made of a status, an error message, a total count and a list of
 * street Strings. parseFrom(byte[]) wraps the bytes in an input built with the shared tagHandler
 * and hands it to the package-private parseFrom. That method reads tags, routes each to parseField
 * and fills a StreetResponseBuilder before building. a and b handle the three flagged scalar
 * fields in order, then the street list, which is always passed on.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StreetResponse extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final int status;

   private final boolean hasStatus;

   private final String errorMessage;

   private final boolean hasErrorMessage;

   private final long totalCount;

   private final boolean hasTotalCount;

   private final Vector streets;

   StreetResponse(StreetResponseBuilder builder) {
      status = builder.status;
      hasStatus = builder.hasStatus;
      errorMessage = builder.errorMessage;
      hasErrorMessage = builder.hasErrorMessage;
      totalCount = builder.totalCount;
      hasTotalCount = builder.hasTotalCount;
      streets = builder.streets;
   }

   static StreetResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = StreetResponse.readTag(input);
      StreetResponseBuilder builder = StreetResponse.newBuilder();
      // A tag of 0 or less ends the loop. For example, tags 1, 4, 4, 9 and then 0 set the status,
      // append two streets in arrival order and pass tag 9 to input.b() before stopping.
      while (tag > 0) {
         // Unknown fields are skipped
         if (!StreetResponse.parseField(input, builder, tag)) {
            // Called only for tags that parseField refused, since parseField consumes nothing for
            // them.
            input.b();
         }
         tag = StreetResponse.readTag(input);
      }
      return builder.build();
   }

   public static StreetResponse parseFrom(byte[] bytes) throws IOException {
      net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
      return parseFrom(input);
   }

   public static StreetResponseBuilder newBuilder() {
      return new StreetResponseBuilder();
   }

   // Returns false when the tag is not a known field
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, StreetResponseBuilder builder, int tag)
         throws IOException {
      boolean result = true;
      switch (tag) {
      case 1: {
         // A repeated tag 1, 2 or 3 overwrites the earlier value, while each tag 4 appends to the
         // street list.
         builder.setStatus(input.a(tag));
         break;
      }
      case 2: {
         builder.setErrorMessage(input.b(tag));
         break;
      }
      case 3: {
         builder.setTotalCount(input.e(tag));
         break;
      }
      case 4: {
         builder.addStreet(input.b(tag));
         break;
      }
      default: {
         result = false;
         break;
      }
      }
      return result;
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   private int getExtraSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (hasStatus) {
         output.a(1, status);
      }
      if (hasErrorMessage) {
         output.a(2, errorMessage);
      }
      if (hasTotalCount) {
         output.a(3, totalCount);
      }
      // The list goes out even when empty, with field number 4 and second argument 1 matching b.
      output.a(4, 1, streets);
   }

   @Override
   public int b() {
      int size = 0;
      if (hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, status);
      }
      if (hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
      }
      if (hasTotalCount) {
         size += net.jarlehansen.protobuf.javame.c.a(3, totalCount);
      }
      size += net.jarlehansen.protobuf.javame.c.a(4, 1, streets);
      size += getExtraSize();
      return size;
   }

   /**
    * Returns the stored status with no flag check, so a response without field 1 reports 0.
    */
   public int getStatus() {
      return status;
   }

   public Vector getStreets() {
      return streets;
   }

   @Override
   public String toString() {
      String result = getClass().getName() + "(";
      if (hasStatus) {
         result += "status = " + status + "   ";
      }
      if (hasErrorMessage) {
         result += "errorMessage = " + errorMessage + "   ";
      }
      if (hasTotalCount) {
         result += "totalCount = " + totalCount + "   ";
      }
      result += "streets = " + streets + "   ";
      result += ")";
      return result;
   }
}
