/*
 * Accumulates the values for RouteRequest6: seven int setters each store a value, raise its has
 * flag and return this, while setAvoidSegmentNames replaces the edge-id Vector. build passes the
 * builder to the RouteRequest6 constructor, which reads these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteRequestBuilder6 {
   int lastKnownHeading;
   int routeStyle;
   int routePathId;
   int segmentIndex;
   int edgeIndex;
   int pointIndex;
   int offset;
   boolean hasLastKnownHeading = false;
   boolean hasRouteStyle = false;
   boolean hasRoutePathId = false;
   boolean hasSegmentIndex = false;
   boolean hasEdgeIndex = false;
   boolean hasPointIndex = false;
   boolean hasOffset = false;
   /**
    * Starts as a fresh empty Vector, so a request built without setAvoidSegmentNames still has a
    * non-null, empty list.
    */
   Vector avoidEdgeIds = new Vector();
   private boolean avoidEdgeIdsSet = false;

   RouteRequestBuilder6() {
   }

   public RouteRequest6 build() {
      return new RouteRequest6(this);
   }

   /**
    * Replaces the whole Vector rather than appending, and stores the caller's object itself; a
    * null argument is stored as null.
    */
   public RouteRequestBuilder6 setAvoidSegmentNames(Vector value) {
      if (!this.avoidEdgeIdsSet) {
         this.avoidEdgeIdsSet = true;
      }

      this.avoidEdgeIds = value;
      return this;
   }

   public RouteRequestBuilder6 setRightAngleDeg(int value) {
      this.lastKnownHeading = value;
      this.hasLastKnownHeading = true;
      return this;
   }

   public RouteRequestBuilder6 setRouteStyle(int value) {
      this.routeStyle = value;
      this.hasRouteStyle = true;
      return this;
   }

   public RouteRequestBuilder6 setRoutePathId(int value) {
      this.routePathId = value;
      this.hasRoutePathId = true;
      return this;
   }

   /**
    * Forwards to setRoutePathId, so both names write routePathId and its flag.
    */
   public RouteRequestBuilder6 setRouteId(int value) {
       return setRoutePathId(value);
   }

   public RouteRequestBuilder6 setSegmentIndex(int value) {
      this.segmentIndex = value;
      this.hasSegmentIndex = true;
      return this;
   }

   public RouteRequestBuilder6 setEdgeIndex(int value) {
      this.edgeIndex = value;
      this.hasEdgeIndex = true;
      return this;
   }

   public RouteRequestBuilder6 setPointIndex(int value) {
      this.pointIndex = value;
      this.hasPointIndex = true;
      return this;
   }

   public RouteRequestBuilder6 setOffset(int value) {
      this.offset = value;
      this.hasOffset = true;
      return this;
   }
}
