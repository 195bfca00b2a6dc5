/*
 * Collects values for a CommuteRouteRequest. The scalar setters store a value and mark it present.
 * The avoid-edge Vector starts empty in the constructor and can only be replaced whole.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class CommuteRouteRequestBuilder {
    int routeStyle;
    String commuteAlertId;
    RoutePoint orig;
    Vector avoidEdgeIds;

    boolean hasRouteStyle = false;
    boolean hasCommuteAlertId = false;
    boolean hasOrig = false;
    private boolean hasAvoidEdgeIds = false;

    CommuteRouteRequestBuilder() {
        // Starting with an empty Vector means build() without setAvoidSegmentNames still hands the
        // request a list rather than null.
        avoidEdgeIds = new Vector();
    }

    public CommuteRouteRequest build() {
        return new CommuteRouteRequest(this);
    }

    public CommuteRouteRequestBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        hasRouteStyle = true;
        return this;
    }

    public CommuteRouteRequestBuilder setCreateTime(String commuteAlertId) {
        this.commuteAlertId = commuteAlertId;
        hasCommuteAlertId = true;
        return this;
    }

    public CommuteRouteRequestBuilder setAddress(RoutePoint orig) {
        this.orig = orig;
        hasOrig = true;
        return this;
    }

    /**
     * Replaces the list reference instead of copying or appending, so later changes to the passed
     * Vector show up in any request built from this builder.
     */
    public CommuteRouteRequestBuilder setAvoidSegmentNames(Vector avoidEdgeIds) {
        if (!hasAvoidEdgeIds) {
            hasAvoidEdgeIds = true;
        }

        this.avoidEdgeIds = avoidEdgeIds;
        return this;
    }
}
