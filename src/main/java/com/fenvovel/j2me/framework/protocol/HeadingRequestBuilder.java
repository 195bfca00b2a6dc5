/*
 * Gathers heading, destination and route style for a HeadingRequest. Each setter stores a value,
 * sets its flag and returns this for chaining, and build() passes the builder to the request
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class HeadingRequestBuilder {
    int lastKnownHeading;
    RoutePoint dest;

    /**
     * All flags start false, so build() with no setter calls yields a request that writes no
     * fields.
     */
    boolean hasLastKnownHeading = false;
    boolean hasDest = false;
    int routeStyle;
    boolean hasRouteStyle = false;

    HeadingRequestBuilder() {
    }

    public HeadingRequest build() {
        return new HeadingRequest(this);
    }

    public HeadingRequestBuilder withLastKnownHeading(int lastKnownHeading) {
        this.lastKnownHeading = lastKnownHeading;
        hasLastKnownHeading = true;
        return this;
    }

    /**
     * hasDest is set even when dest is null, and HeadingRequest then calls dest.b(). Pass a
     * non-null RoutePoint.
     */
    public HeadingRequestBuilder setDestination(RoutePoint dest) {
        this.dest = dest;
        hasDest = true;
        return this;
    }

    public HeadingRequestBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        hasRouteStyle = true;
        return this;
    }
}
