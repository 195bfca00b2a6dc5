/*
 * Collects the optional values for a CommuteAlertRequest; each setter stores one value, marks it
 * present and returns the builder so calls chain before build().
 */
package com.fenvovel.j2me.framework.protocol;

public class CommuteAlertRequestBuilder {
    int routeStyle;
    String commuteAlertId;
    RoutePoint orig;

    /**
     * Flags start false, so a field never set stays out of the encoded request even though its
     * value defaults to 0 or null.
     */
    boolean hasRouteStyle = false;
    boolean hasCommuteAlertId = false;
    boolean hasOrig = false;

    CommuteAlertRequestBuilder() {
    }

    public CommuteAlertRequest build() {
        return new CommuteAlertRequest(this);
    }

    public CommuteAlertRequestBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        hasRouteStyle = true;
        return this;
    }

    /**
     * Stores its argument as commuteAlertId, which the request writes as field 2.
     */
    public CommuteAlertRequestBuilder setCreateTime(String commuteAlertId) {
        this.commuteAlertId = commuteAlertId;
        hasCommuteAlertId = true;
        return this;
    }

    /**
     * hasOrig is set even when orig is null, and CommuteAlertRequest then calls orig.b(). Pass a
     * non-null RoutePoint.
     */
    public CommuteAlertRequestBuilder setDestination(RoutePoint orig) {
        this.orig = orig;
        hasOrig = true;
        return this;
    }
}
