/*
 * Sets the three SegmentRange ids and raises a has-flag with each, so an id of 0 still counts as
 * present. build() passes the builder to the SegmentRange constructor, and every setter returns
 * the builder so calls can be chained.
 */
package com.fenvovel.j2me.framework.protocol;

public class SegmentRangeBuilder {
   boolean hasRoutePathId = false;
   int routePathId;
   boolean hasStartSegmentId = false;
   int startSegmentId;
   boolean hasEndSegmentId = false;
   int endSegmentId;

   SegmentRangeBuilder() {
   }

   public SegmentRange build() {
      return new SegmentRange(this);
   }

   public SegmentRangeBuilder setRoutePathId(int routePathId) {
      this.routePathId = routePathId;
      this.hasRoutePathId = true;
      return this;
   }

   public SegmentRangeBuilder setStartSegmentId(int startSegmentId) {
      this.startSegmentId = startSegmentId;
      this.hasStartSegmentId = true;
      return this;
   }

   public SegmentRangeBuilder setEndSegmentId(int endSegmentId) {
      this.endSegmentId = endSegmentId;
      this.hasEndSegmentId = true;
      return this;
   }
}
