/*
 * Carries up to three int values from ExtraEdgeRequestBuilder, each with its has-flag. a() writes
 * only the flagged ones, as tags 1, 2 and 3 in that order. b() adds one c.a term for exactly the
 * same flags and tags, so the two must be changed together. With no setter called, a() writes
 * nothing and b() returns 0.
 */
package com.fenvovel.j2me.framework.protocol;

/**
 * Asks for the extra edge of a route link: route id (field 1), segment index (field 2) and route
 * link id (field 3), each written only when set.
 */
public final class ExtraEdgeRequest extends net.jarlehansen.protobuf.javame.a {

    private final int routeId;

    private final boolean hasRouteId;

    private final int segmentIndex;

    private final boolean hasSegmentIndex;

    private final int routeLinkId;

    private final boolean hasRouteLinkId;

    /**
     * Package-private: requests are made only through ExtraEdgeRequestBuilder.build(). The ints
     * are copied, so later setter calls do not change a request already built.
     */
    ExtraEdgeRequest(ExtraEdgeRequestBuilder builder) {
        this.routeId = builder.routeId;
        this.hasRouteId = builder.hasRouteId;
        this.segmentIndex = builder.segmentIndex;
        this.hasSegmentIndex = builder.hasSegmentIndex;
        this.routeLinkId = builder.routeLinkId;
        this.hasRouteLinkId = builder.hasRouteLinkId;
    }

    public static ExtraEdgeRequestBuilder newBuilder() {
        return new ExtraEdgeRequestBuilder();
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasRouteId) {
            output.a(1, routeId);
        }
        if (hasSegmentIndex) {
            output.a(2, segmentIndex);
        }
        if (hasRouteLinkId) {
            output.a(3, routeLinkId);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasRouteId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, routeId);
        }
        if (hasSegmentIndex) {
            size += net.jarlehansen.protobuf.javame.c.a(2, segmentIndex);
        }
        if (hasRouteLinkId) {
            size += net.jarlehansen.protobuf.javame.c.a(3, routeLinkId);
        }
        return size;
    }
}
