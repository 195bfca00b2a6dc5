/*
 * Gathers the three ExtraEdgeRequest values. Each setter stores its value, raises its flag and
 * returns this. build() can be called again after more setter calls to get a new request, since
 * each request copies the ints.
 */
package com.fenvovel.j2me.framework.protocol;

public class ExtraEdgeRequestBuilder {

    int routeId;

    boolean hasRouteId = false;

    int segmentIndex;

    boolean hasSegmentIndex = false;

    int routeLinkId;

    boolean hasRouteLinkId = false;

    ExtraEdgeRequestBuilder() {
    }

    public ExtraEdgeRequest build() {
        return new ExtraEdgeRequest(this);
    }

    public ExtraEdgeRequestBuilder setRouteId(int routeId) {
        this.routeId = routeId;
        hasRouteId = true;
        return this;
    }

    public ExtraEdgeRequestBuilder setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
        hasSegmentIndex = true;
        return this;
    }

    public ExtraEdgeRequestBuilder setRouteLinkId(int routeLinkId) {
        this.routeLinkId = routeLinkId;
        hasRouteLinkId = true;
        return this;
    }
}
