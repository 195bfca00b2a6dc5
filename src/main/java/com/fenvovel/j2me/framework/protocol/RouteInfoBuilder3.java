/*
 * Gathers route position values and a RoutePoint for a RouteLocationRequest, which build creates
 * by passing the builder itself. Every setter stores a value, sets the matching has flag and
 * returns this for chaining. Two setters forward to another setter, so both names write the same
 * field.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteInfoBuilder3 {
   int lastKnownHeading;
   int routeStyle;
   int routePathId;
   int segmentIndex;
   int edgeIndex;
   int pointIndex;
   int offset;
   /**
    * Stored as given; the builder keeps the reference and does not copy the RoutePoint.
    */
   RoutePoint position;
   boolean hasLastKnownHeading = false;
   boolean hasRouteStyle = false;
   boolean hasRoutePathId = false;
   boolean hasSegmentIndex = false;
   boolean hasEdgeIndex = false;
   boolean hasPointIndex = false;
   boolean hasOffset = false;
   boolean hasPosition = false;

   RouteInfoBuilder3() {
   }

   public RouteLocationRequest build() {
      return new RouteLocationRequest(this);
   }

   /**
    * Stores into lastKnownHeading and its flag.
    */
   public RouteInfoBuilder3 setRightAngleDeg(int value) {
      this.lastKnownHeading = value;
      this.hasLastKnownHeading = true;
      return this;
   }
   public RouteInfoBuilder3 setPosition(RoutePoint value) {
      this.position = value;
      this.hasPosition = true;
      return this;
   }

   /**
    * Forwards to setPosition, so a later call to either one replaces the RoutePoint stored by the
    * other.
    */
   public RouteInfoBuilder3 setCurrentAddress(RoutePoint value) {
       return setPosition(value);
   }

   public RouteInfoBuilder3 setRouteStyle(int value) {
      this.routeStyle = value;
      this.hasRouteStyle = true;
      return this;
   }

   public RouteInfoBuilder3 setRoutePathId(int value) {
      this.routePathId = value;
      this.hasRoutePathId = true;
      return this;
   }

   /**
    * Forwards to setRoutePathId; routePathId and its flag are set either way.
    */
   public RouteInfoBuilder3 setRouteId(int value) {
       return setRoutePathId(value);
   }

   public RouteInfoBuilder3 setSegmentIndex(int value) {
      this.segmentIndex = value;
      this.hasSegmentIndex = true;
      return this;
   }

   public RouteInfoBuilder3 setEdgeIndex(int value) {
      this.edgeIndex = value;
      this.hasEdgeIndex = true;
      return this;
   }

   public RouteInfoBuilder3 setPointIndex(int value) {
      this.pointIndex = value;
      this.hasPointIndex = true;
      return this;
   }

   public RouteInfoBuilder3 setOffset(int value) {
      this.offset = value;
      this.hasOffset = true;
      return this;
   }
}
