/*
 * Holds an immutable route segment request of seven optional ints, filled from a
 * RouteSegmentRequestBuilder whose firstValue through seventhValue fields map in order to
 * lastKnownHeading through offset. The a method passes each int whose flag is set to the output
 * under field numbers 1 to 7. The b method sums c.a for the same numbers and values and adds 0
 * from computeUnknownSize. Unlike RouteRequest6 it carries no edge-id Vector, and its a method
 * declares no checked exception.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteSegmentRequest extends net.jarlehansen.protobuf.javame.a {
   private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * Each int pairs with a has flag; when the flag is false the int stays 0 and is left out of a,
    * b and toString, so an unset field and a set 0 differ only in the flag.
    */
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
    * The builder's ordinal names fix the mapping: secondValue becomes routeStyle (field 2) and
    * seventhValue becomes offset (field 7), so reordering these lines changes which number each
    * value is written under.
    */
   RouteSegmentRequest(RouteSegmentRequestBuilder builder) {
      this.lastKnownHeading = builder.firstValue;
      this.hasLastKnownHeading = builder.hasFirstValue;
      this.routeStyle = builder.secondValue;
      this.hasRouteStyle = builder.hasSecondValue;
      this.routePathId = builder.thirdValue;
      this.hasRoutePathId = builder.hasThirdValue;
      this.segmentIndex = builder.fourthValue;
      this.hasSegmentIndex = builder.hasFourthValue;
      this.edgeIndex = builder.fifthValue;
      this.hasEdgeIndex = builder.hasFifthValue;
      this.pointIndex = builder.sixthValue;
      this.hasPointIndex = builder.hasSixthValue;
      this.offset = builder.seventhValue;
      this.hasOffset = builder.hasSeventhValue;
   }

   public static RouteSegmentRequestBuilder newBuilder() {
      return new RouteSegmentRequestBuilder();
   }

   private int computeUnknownSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) {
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

   }

   /**
    * Returns the sum over set fields; for example with segmentIndex and offset set it is c.a(4,
    * segmentIndex) + c.a(7, offset).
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

      size += this.computeUnknownSize();
      return size;
   }

   /**
    * Builds the text by repeated concatenation, each set field followed by three spaces; with only
    * pointIndex = 9 set it gives the class name followed by "(pointIndex = 9   )".
    */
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

      return output + ")";
   }
}
