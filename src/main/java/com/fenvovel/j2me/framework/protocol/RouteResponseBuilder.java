/*
 * Chainable builder for RouteResponse. Setters overwrite a value and raise its flag, and
 * addViaPoint appends to a Vector created with the builder. build() passes the builder to the
 * RouteResponse constructor, which keeps that same Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteResponseBuilder {

    int status;

    String errorMessage;

    FavoriteEntry destination;

    int routeStyle;

    boolean hasStatus = false;

    boolean hasErrorMessage = false;

    boolean hasDestination = false;

    Vector viaPoints = new Vector();

    private boolean hasViaPoints = false;

    boolean hasRouteStyle = false;

    RouteResponseBuilder() {
    }

    public RouteResponse build() {
        return new RouteResponse(this);
    }

    public RouteResponseBuilder setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    /**
     * Overwrites any earlier destination; parseField calls it once per tag-3 element, so the last
     * element read is the one kept.
     */
    public RouteResponseBuilder setDestination(FavoriteEntry destination) {
        this.destination = destination;
        this.hasDestination = true;
        return this;
    }

    public RouteResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }

    public RouteResponseBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        this.hasRouteStyle = true;
        return this;
    }

    /**
     * Keeps duplicates and call order, because elements go straight onto the end of the shared
     * Vector.
     */
    public RouteResponseBuilder addViaPoint(FavoriteEntry element) {
        if (!this.hasViaPoints) {
            this.hasViaPoints = true;
        }
        this.viaPoints.addElement(element);
        return this;
    }
}
