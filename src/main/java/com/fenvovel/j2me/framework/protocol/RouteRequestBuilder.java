/*
 * Collects the fields of a RouteRequest. Each setter stores a value, raises its has-flag and
 * returns the builder, and build() copies the current state into a new request. Several methods
 * are second names for another setter and simply delegate to it.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteRequestBuilder
{
   int routePathId;

   int lastKnownHeading;

   int segmentIndex;

   int edgeIndex;

   int pointIndex;

   int offset;

   boolean getSPT;

   int numberOfSPTEdges;

   RoutePoint dest;

   /**
    * All start false, so a request built without any setter call writes no fields.
    */
   boolean hasRoutePathId = false, hasLastKnownHeading = false,
            hasSegmentIndex = false, hasEdgeIndex = false,
            hasPointIndex = false, hasOffset = false, hasGetSPT = false,
            hasNumberOfSPTEdges = false, hasDest = false;

   RouteRequestBuilder()
   {
   }

   public RouteRequest build()
   {
      return new RouteRequest(this);
   }

   /**
    * Calling it again replaces the earlier id; the flag stays true.
    */
   public RouteRequestBuilder setRoutePathId(int routePathId)
   {
      this.routePathId = routePathId;
      this.hasRoutePathId = true;

      return this;
   }

   /**
    * Second name for setRoutePathId; the value becomes field 1.
    */
   public RouteRequestBuilder setRouteId(int routePathId) {
       return setRoutePathId(routePathId);
   }

   /**
    * Stores the reference, not a copy, so the RoutePoint is read when the request is written.
    */
   public RouteRequestBuilder setDest(RoutePoint dest)
   {
      this.dest = dest;
      this.hasDest = true;

      return this;
   }

   public RouteRequestBuilder setDestination(RoutePoint dest) {
       return setDest(dest);
   }

   /**
    * Stores its argument as getSPT, field 7; passing false still marks the field as set, so false
    * is written.
    */
   public RouteRequestBuilder setOptionFlag(boolean getSPT)
   {
      this.getSPT = getSPT;
      this.hasGetSPT = true;

      return this;
   }

   /**
    * Stores its argument as lastKnownHeading, which is written as field 2.
    */
   public RouteRequestBuilder setRightAngleDeg(int lastKnownHeading)
   {
      this.lastKnownHeading = lastKnownHeading;
      this.hasLastKnownHeading = true;

      return this;
   }

   public RouteRequestBuilder setSegmentIndex(int segmentIndex)
   {
      this.segmentIndex = segmentIndex;
      this.hasSegmentIndex = true;

      return this;
   }

   /**
    * Second name for setSegmentIndex; the value becomes field 3.
    */
   public RouteRequestBuilder setSca(int segmentIndex) {
       return setSegmentIndex(segmentIndex);
   }
   public RouteRequestBuilder setEdgeIndex(int edgeIndex)
   {
      this.edgeIndex = edgeIndex;
      this.hasEdgeIndex = true;

      return this;
   }

   /**
    * Second name for setEdgeIndex; the value becomes field 4.
    */
   public RouteRequestBuilder setCa(int edgeIndex) {
       return setEdgeIndex(edgeIndex);
   }
   public RouteRequestBuilder setPointIndex(int pointIndex)
   {
      this.pointIndex = pointIndex;
      this.hasPointIndex = true;

      return this;
   }

   /**
    * Second name for setPointIndex; the value becomes field 5.
    */
   public RouteRequestBuilder setCp(int pointIndex) {
       return setPointIndex(pointIndex);
   }
   public RouteRequestBuilder setOffset(int offset)
   {
      this.offset = offset;
      this.hasOffset = true;

      return this;
   }

   /**
    * Stores its argument as offset, field 6, exactly as setOffset does.
    */
   public RouteRequestBuilder setCurrentSpeed(int offset) {
       return setOffset(offset);
   }
}
