/*
 * Gathers the six fields of a RouteSectionResponse with a has-flag for each, and build() passes
 * the builder itself to the RouteSectionResponse constructor. parseField calls these setters as
 * tags arrive, so a repeated tag overwrites the earlier value.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteSectionResponseBuilder {
   boolean hasStatus = false;
   int status;
   boolean hasErrorMessage = false;
   String errorMessage;
   boolean hasRoutePathId = false;
   int routePathId;
   boolean hasStartSegmentId = false;
   int startSegmentId;
   boolean hasEndSegmentId = false;
   int endSegmentId;
   boolean hasMapSection = false;
   RouteInfo mapSection;

   RouteSectionResponseBuilder() {
   }

   public RouteSectionResponse build() {
      return new RouteSectionResponse(this);
   }

   public RouteSectionResponseBuilder setStatus(int status) {
      this.status = status;
      this.hasStatus = true;
      return this;
   }

   /**
    * mapSection must be non-null. hasMapSection becomes true whatever is passed, and
    * RouteSectionResponse's a and b then call methods on the stored value.
    */
   public RouteSectionResponseBuilder setMapSection(RouteInfo mapSection) {
      this.mapSection = mapSection;
      this.hasMapSection = true;
      return this;
   }

   public RouteSectionResponseBuilder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      this.hasErrorMessage = true;
      return this;
   }

   /**
    * The three ids are plain ints, so any value including 0 or a negative one is stored, and the
    * flag is raised.
    */
   public RouteSectionResponseBuilder setRoutePathId(int routePathId) {
      this.routePathId = routePathId;
      this.hasRoutePathId = true;
      return this;
   }

   public RouteSectionResponseBuilder setStartSegmentId(int startSegmentId) {
      this.startSegmentId = startSegmentId;
      this.hasStartSegmentId = true;
      return this;
   }

   public RouteSectionResponseBuilder setEndSegmentId(int endSegmentId) {
      this.endSegmentId = endSegmentId;
      this.hasEndSegmentId = true;
      return this;
   }
}
