/*
 * Accumulates the eight optional values for a SegmentLocationRequest through chained setters, and
 * build() copies them into a new request. The request's constructor reads these package-private
 * fields directly, so renaming a field here means renaming it there as well. Each setter stores
 * its argument and raises its flag. No method lowers a flag, so a value can be replaced but not
 * cleared.
 */
package com.fenvovel.j2me.framework.protocol;

public class SegmentLocationRequestBuilder
{
    int routeId;
    int segmentId;
    int edgeId;
    int shapePointId;
    int range;
    int currentLat;
    int currentLon;
    int searchAlongType;
    boolean hasRouteId;
    boolean hasSegmentId;
    boolean hasEdgeId;
    boolean hasShapePointId;
    boolean hasRange;
    boolean hasCurrentLat;
    boolean hasCurrentLon;
    boolean hasSearchAlongType;
    
    /**
     * These assignments repeat Java's default of false, and every int field also starts at 0.
     */
    SegmentLocationRequestBuilder() {
        this.hasRouteId = false;
        this.hasSegmentId = false;
        this.hasEdgeId = false;
        this.hasShapePointId = false;
        this.hasRange = false;
        this.hasCurrentLat = false;
        this.hasCurrentLon = false;
        this.hasSearchAlongType = false;
    }
    
    /**
     * All fields are primitives, so later setter calls do not change requests that were already
     * built.
     */
    public SegmentLocationRequest build() {
        return new SegmentLocationRequest(this);
    }
    
    /**
     * Any int is accepted, including 0 and negative values. Setting 0 still marks the field as
     * present, so a() passes it on.
     */
    public SegmentLocationRequestBuilder setRouteId(final int routeId) {
        this.routeId = routeId;
        this.hasRouteId = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setSegmentId(final int segmentId) {
        this.segmentId = segmentId;
        this.hasSegmentId = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setEdgeId(final int edgeId) {
        this.edgeId = edgeId;
        this.hasEdgeId = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setShapePointId(final int shapePointId) {
        this.shapePointId = shapePointId;
        this.hasShapePointId = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setRange(final int range) {
        this.range = range;
        this.hasRange = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setCurrentLat(final int currentLat) {
        this.currentLat = currentLat;
        this.hasCurrentLat = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setCurrentLon(final int currentLon) {
        this.currentLon = currentLon;
        this.hasCurrentLon = true;
        return this;
    }
    
    public SegmentLocationRequestBuilder setSearchAlongType(final int searchAlongType) {
        this.searchAlongType = searchAlongType;
        this.hasSearchAlongType = true;
        return this;
    }
}
