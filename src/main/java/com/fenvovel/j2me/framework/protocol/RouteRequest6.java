/*
 * Holds an immutable route request of seven optional int fields and a Vector of edge ids, copied
 * from RouteRequestBuilder6 when build runs. The a method hands each int whose has flag is set to
 * the output under field numbers 1 to 7, and then always passes the Vector under field number 8.
 * The b method sums c.a over exactly the same fields and arguments. Adding or renumbering a field
 * therefore means editing the constructor, a, b and toString together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteRequest6 extends net.jarlehansen.protobuf.javame.a {
   private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int lastKnownHeading;
   private final boolean hasLastKnownHeading;
   private final int routeStyle;
   private final boolean hasRouteStyle;
   private final int routePathId;
   private final boolean hasRoutePathId;
   private final int segmentIndex;
   private final boolean hasSegmentIndex;
   private final int edgeIndex;
   private final boolean hasEdgeIndex;
   private final int pointIndex;
   private final boolean hasPointIndex;
   private final int offset;
   private final boolean hasOffset;
   /**
    * Has no presence flag, so the Vector is always written, counted and printed.
    */
   private final Vector avoidEdgeIds;

   /**
    * Takes values and flags as they stand; nothing is validated, so any int is accepted.
    */
   RouteRequest6(RouteRequestBuilder6 builder) {
      this.lastKnownHeading = builder.lastKnownHeading;
      this.hasLastKnownHeading = builder.hasLastKnownHeading;
      this.routeStyle = builder.routeStyle;
      this.hasRouteStyle = builder.hasRouteStyle;
      this.routePathId = builder.routePathId;
      this.hasRoutePathId = builder.hasRoutePathId;
      this.segmentIndex = builder.segmentIndex;
      this.hasSegmentIndex = builder.hasSegmentIndex;
      this.edgeIndex = builder.edgeIndex;
      this.hasEdgeIndex = builder.hasEdgeIndex;
      this.pointIndex = builder.pointIndex;
      this.hasPointIndex = builder.hasPointIndex;
      this.offset = builder.offset;
      this.hasOffset = builder.hasOffset;
      // Only the reference is copied, so a caller that keeps the Vector passed to
      // setAvoidSegmentNames and alters it later also alters this request.
      this.avoidEdgeIds = builder.avoidEdgeIds;
   }

   public static RouteRequestBuilder6 newBuilder() {
      return new RouteRequestBuilder6();
   }

   private int computeUnknownSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (this.hasLastKnownHeading) {
         output.a(1, this.lastKnownHeading);
      }

      if (this.hasRouteStyle) {
         output.a(2, this.routeStyle);
      }

      if (this.hasRoutePathId) {
         output.a(3, this.routePathId);
      }

      if (this.hasSegmentIndex) {
         output.a(4, this.segmentIndex);
      }

      if (this.hasEdgeIndex) {
         output.a(5, this.edgeIndex);
      }

      if (this.hasPointIndex) {
         output.a(6, this.pointIndex);
      }

      if (this.hasOffset) {
         output.a(7, this.offset);
      }

      // Not guarded by any flag, so an empty Vector is still passed along; the extra argument 1
      // must match the one used in b.
      output.a(8, 1, this.avoidEdgeIds);
   }

   /**
    * Mirrors a term for term; for example with only routeStyle set the total is c.a(2, routeStyle)
    * plus c.a(8, 1, avoidEdgeIds) plus 0 from computeUnknownSize.
    */
   @Override
   public int b() {
      int size = 0;
      if (this.hasLastKnownHeading) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.lastKnownHeading);
      }

      if (this.hasRouteStyle) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.routeStyle);
      }

      if (this.hasRoutePathId) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.routePathId);
      }

      if (this.hasSegmentIndex) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.segmentIndex);
      }

      if (this.hasEdgeIndex) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.edgeIndex);
      }

      if (this.hasPointIndex) {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.pointIndex);
      }

      if (this.hasOffset) {
         size += net.jarlehansen.protobuf.javame.c.a(7, this.offset);
      }

      size += net.jarlehansen.protobuf.javame.c.a(8, 1, this.avoidEdgeIds);
      return size + this.computeUnknownSize();
   }

   @Override
   public String toString() {
      String output = this.getClass().getName() + "(";
      if (this.hasLastKnownHeading) {
         output = output + "lastKnownHeading = " + this.lastKnownHeading + "   ";
      }

      if (this.hasRouteStyle) {
         output = output + "routeStyle = " + this.routeStyle + "   ";
      }

      if (this.hasRoutePathId) {
         output = output + "routePathId = " + this.routePathId + "   ";
      }

      if (this.hasSegmentIndex) {
         output = output + "segmentIndex = " + this.segmentIndex + "   ";
      }

      if (this.hasEdgeIndex) {
         output = output + "edgeIndex = " + this.edgeIndex + "   ";
      }

      if (this.hasPointIndex) {
         output = output + "pointIndex = " + this.pointIndex + "   ";
      }

      if (this.hasOffset) {
         output = output + "offset = " + this.offset + "   ";
      }

      // Printed whether or not it holds elements, using Vector's own toString.
      output = output + "avoidEdgeIds = " + this.avoidEdgeIds + "   ";
      return output + ")";
   }
}
