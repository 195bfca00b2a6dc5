/*
 * Holds eight optional int parameters copied from a SegmentLocationRequestBuilder and hands the
 * ones that are set to an output under the numbers 1 to 8. Every value has its own has-flag, and
 * a(), b() and toString() check the same flags in the same order, so an unset field is left out
 * everywhere instead of being sent as 0. It has no list or nested message, and its a() declares no
 * checked exception.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SegmentLocationRequest extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int routeId;
    private final boolean hasRouteId;
    private final int segmentId;
    private final boolean hasSegmentId;
    private final int edgeId;
    private final boolean hasEdgeId;
    private final int shapePointId;
    private final boolean hasShapePointId;
    private final int range;
    private final boolean hasRange;
    /**
     * Stored as plain ints like the other fields; nothing here scales or converts them.
     */
    private final int currentLat;
    private final boolean hasCurrentLat;
    private final int currentLon;
    private final boolean hasCurrentLon;
    private final int searchAlongType;
    private final boolean hasSearchAlongType;
    
    /**
     * A plain copy of values. With only primitive fields, nothing is shared with the builder once
     * this returns.
     */
    SegmentLocationRequest(final SegmentLocationRequestBuilder segmentLocationRequestBuilder) {
        this.routeId = segmentLocationRequestBuilder.routeId;
        this.hasRouteId = segmentLocationRequestBuilder.hasRouteId;
        this.segmentId = segmentLocationRequestBuilder.segmentId;
        this.hasSegmentId = segmentLocationRequestBuilder.hasSegmentId;
        this.edgeId = segmentLocationRequestBuilder.edgeId;
        this.hasEdgeId = segmentLocationRequestBuilder.hasEdgeId;
        this.shapePointId = segmentLocationRequestBuilder.shapePointId;
        this.hasShapePointId = segmentLocationRequestBuilder.hasShapePointId;
        this.range = segmentLocationRequestBuilder.range;
        this.hasRange = segmentLocationRequestBuilder.hasRange;
        this.currentLat = segmentLocationRequestBuilder.currentLat;
        this.hasCurrentLat = segmentLocationRequestBuilder.hasCurrentLat;
        this.currentLon = segmentLocationRequestBuilder.currentLon;
        this.hasCurrentLon = segmentLocationRequestBuilder.hasCurrentLon;
        this.searchAlongType = segmentLocationRequestBuilder.searchAlongType;
        this.hasSearchAlongType = segmentLocationRequestBuilder.hasSearchAlongType;
    }
    
    public static SegmentLocationRequestBuilder newBuilder() {
        return new SegmentLocationRequestBuilder();
    }
    
    /**
     * Always returns 0, so b() comes to the sum of the flagged c.a terms alone.
     */
    private int computeUnknownFieldsSize() {
        int n = 0;
        return n;
    }
    
    /**
     * Passes the flagged values in ascending number order. For example, with only routeId 5 and
     * range 200 set, output receives (1, 5) and then (5, 200).
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) {
        if (this.hasRouteId) {
            output.a(1, this.routeId);
        }
        if (this.hasSegmentId) {
            output.a(2, this.segmentId);
        }
        if (this.hasEdgeId) {
            output.a(3, this.edgeId);
        }
        if (this.hasShapePointId) {
            output.a(4, this.shapePointId);
        }
        if (this.hasRange) {
            output.a(5, this.range);
        }
        if (this.hasCurrentLat) {
            output.a(6, this.currentLat);
        }
        if (this.hasCurrentLon) {
            output.a(7, this.currentLon);
        }
        if (this.hasSearchAlongType) {
            output.a(8, this.searchAlongType);
        }
    }
    
    /**
     * Adds one c.a term for each flagged field, using the same numbers as a(), so the two methods
     * must change together. With no flags set it returns 0.
     */
    @Override
    public int b() {
        int n = 0;
        if (this.hasRouteId) {
            n += net.jarlehansen.protobuf.javame.c.a(1, this.routeId);
        }
        if (this.hasSegmentId) {
            n += net.jarlehansen.protobuf.javame.c.a(2, this.segmentId);
        }
        if (this.hasEdgeId) {
            n += net.jarlehansen.protobuf.javame.c.a(3, this.edgeId);
        }
        if (this.hasShapePointId) {
            n += net.jarlehansen.protobuf.javame.c.a(4, this.shapePointId);
        }
        if (this.hasRange) {
            n += net.jarlehansen.protobuf.javame.c.a(5, this.range);
        }
        if (this.hasCurrentLat) {
            n += net.jarlehansen.protobuf.javame.c.a(6, this.currentLat);
        }
        if (this.hasCurrentLon) {
            n += net.jarlehansen.protobuf.javame.c.a(7, this.currentLon);
        }
        if (this.hasSearchAlongType) {
            n += net.jarlehansen.protobuf.javame.c.a(8, this.searchAlongType);
        }
        // total already equals n because the helper returns 0, and adding it to 0 again leaves the
        // value unchanged.
        final int total = n + this.computeUnknownFieldsSize();
        n = 0 + total;
        return n;
    }
    
    /**
     * Lists only the flagged fields, each followed by three spaces. With none set the result is
     * just the class name followed by ().
     */
    @Override
    public String toString() {
        String s = this.getClass().getName() + "(";
        if (this.hasRouteId) {
            s = s + "routeId = " + this.routeId + "   ";
        }
        if (this.hasSegmentId) {
            s = s + "segmentId = " + this.segmentId + "   ";
        }
        if (this.hasEdgeId) {
            s = s + "edgeId = " + this.edgeId + "   ";
        }
        if (this.hasShapePointId) {
            s = s + "shapePointId = " + this.shapePointId + "   ";
        }
        if (this.hasRange) {
            s = s + "range = " + this.range + "   ";
        }
        if (this.hasCurrentLat) {
            s = s + "currentLat = " + this.currentLat + "   ";
        }
        if (this.hasCurrentLon) {
            s = s + "currentLon = " + this.currentLon + "   ";
        }
        String result = s;
        if (this.hasSearchAlongType) {
            result = result + "searchAlongType = " + this.searchAlongType + "   ";
        }
        return result + ")";
    }
    
    static {
        SegmentLocationRequest.tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
