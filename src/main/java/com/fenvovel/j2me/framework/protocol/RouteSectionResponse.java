/*
 * Decodes and encodes a route section reply: a status, an error message, a route path id with
 * start and end segment ids, and one RouteInfo map section. parseFrom(byte[]) wraps the data in a
 * protobuf library input object. The stream form reads tags through readTag and hands each to
 * parseField, which fills a RouteSectionResponseBuilder, until a tag is no longer positive. Field
 * 6 arrives as byte arrays, and each is parsed into a RouteInfo by RouteInfo.parseField. The a and
 * b overrides go the other way over the same numbers 1 to 6, writing the map section as a nested
 * message.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteSectionResponse extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * The scalar getters return their values whatever the has-flags say, so an absent status reads
    * as 0 and an absent error message as null.
    */
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;
   private final int routePathId;
   private final boolean hasRoutePathId;
   private final int startSegmentId;
   private final boolean hasStartSegmentId;
   private final int endSegmentId;
   private final boolean hasEndSegmentId;
   /**
    * Stays null unless field 6 was read or set. getMapSection and getRouteInfo both return it as
    * it is, so callers must check for null when no section came back.
    */
   private final RouteInfo mapSection;
   private final boolean hasMapSection;

   RouteSectionResponse(RouteSectionResponseBuilder builder) {
      this.status = builder.status;
      this.hasStatus = builder.hasStatus;
      this.errorMessage = builder.errorMessage;
      this.hasErrorMessage = builder.hasErrorMessage;
      this.routePathId = builder.routePathId;
      this.hasRoutePathId = builder.hasRoutePathId;
      this.startSegmentId = builder.startSegmentId;
      this.hasStartSegmentId = builder.hasStartSegmentId;
      this.endSegmentId = builder.endSegmentId;
      this.hasEndSegmentId = builder.hasEndSegmentId;
      this.mapSection = builder.mapSection;
      this.hasMapSection = builder.hasMapSection;
   }

   static RouteSectionResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = readTag(input);
      RouteSectionResponseBuilder builder = newBuilder();
      // A first tag of zero or less yields an empty response with every has-flag false and no map
      // section.
      if (tag <= 0) {
         return builder.build();
      } else {
         do {
            if (!parseField(input, builder, tag)) {
               input.b();
            }

            tag = readTag(input);
         } while(tag > 0);

         return builder.build();
      }
   }

   public static RouteSectionResponse parseFrom(byte[] data) throws IOException {
      net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
      return parseFrom(input);
   }

   public static RouteSectionResponseBuilder newBuilder() {
      return new RouteSectionResponseBuilder();
   }

   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteSectionResponseBuilder builder, int tag) throws IOException {
      switch(tag) {
      case 1:
         builder.setStatus(input.a(tag));
         return true;
      case 2:
         builder.setErrorMessage(input.b(tag));
         return true;
      case 3:
         builder.setRoutePathId(input.a(tag));
         return true;
      case 4:
         builder.setStartSegmentId(input.a(tag));
         return true;
      case 5:
         builder.setEndSegmentId(input.a(tag));
         return true;
      case 6:
         Vector bytesList = input.g(6);

         // If field 6 holds several byte arrays, each one is parsed, but setMapSection replaces
         // the previous section, so only the last RouteInfo is kept. With no arrays, the section
         // stays unset.
         for(int i = 0; i < bytesList.size(); ++i) {
            byte[] bytes = (byte[])bytesList.elementAt(i);
            RouteInfoBuilder subBuilder = RouteInfo.newBuilder();
            net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean done = true;

            // reads nested fields until a tag is not handled
            do {
               done = RouteInfo.parseField(subInput, subBuilder, readTag(subInput));
            } while(done);

            builder.setMapSection(subBuilder.build());
         }

         return true;
      default:
         return false;
      }
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   /**
    * Adds c.b(6, mapSection.b()) only when a section is present, and 0 otherwise.
    */
   private int computeMapSectionSize() {
      int serializeSize = 0;
      if (this.hasMapSection) {
         serializeSize += net.jarlehansen.protobuf.javame.c.b(6, this.mapSection.b());
      }

      return serializeSize;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      // Scalar fields are written only when flagged, in order 1 to 5, before the nested section.
      if (this.hasStatus) {
         output.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         output.a(2, this.errorMessage);
      }

      if (this.hasRoutePathId) {
         output.a(3, this.routePathId);
      }

      if (this.hasStartSegmentId) {
         output.a(4, this.startSegmentId);
      }

      if (this.hasEndSegmentId) {
         output.a(5, this.endSegmentId);
      }

      // The output.b call with field 6 and the section's b() comes first, and then the section
      // writes itself to the same output. This is the same order computeMapSectionSize counts.
      if (this.hasMapSection) {
         output.b(6, this.mapSection.b());
         this.mapSection.a(output);
      }

   }

   @Override
   public int b() {
      // For example, with status 0 and routePathId 7 set, the total is c.a(1, 0) plus c.a(3, 7)
      // plus 0 from computeMapSectionSize, since no section is present.
      int size = 0;
      if (this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
      }

      if (this.hasRoutePathId) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.routePathId);
      }

      if (this.hasStartSegmentId) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.startSegmentId);
      }

      if (this.hasEndSegmentId) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.endSegmentId);
      }

      size += this.computeMapSectionSize();
      return size;
   }

   public int getStatus() {
      return this.status;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public RouteInfo getMapSection() {
      return this.mapSection;
   }

   /**
    * The map section under the name the extra-edge reply is read by.
    */
   public RouteInfo getRouteInfo() {
      return this.mapSection;
   }

   @Override
   public String toString() {
      // Only flagged fields are printed. The map section prints through RouteInfo's own toString.
      String result = this.getClass().getName() + "(";
      if (this.hasStatus) {
         result = result + "status = " + this.status + "   ";
      }

      if (this.hasErrorMessage) {
         result = result + "errorMessage = " + this.errorMessage + "   ";
      }

      if (this.hasRoutePathId) {
         result = result + "routePathId = " + this.routePathId + "   ";
      }

      if (this.hasStartSegmentId) {
         result = result + "startSegmentId = " + this.startSegmentId + "   ";
      }

      if (this.hasEndSegmentId) {
         result = result + "endSegmentId = " + this.endSegmentId + "   ";
      }

      if (this.hasMapSection) {
         result = result + "mapSection = " + this.mapSection + "   ";
      }

      result = result + ")";
      return result;
   }
}
