/*
 * Collects RouteInfo values. The two binary setters replace a value and raise its flag, while
 * addRouteStreets appends to a Vector that starts empty. build() hands over that same Vector, so
 * strings added afterwards also show in the built RouteInfo.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteInfoBuilder {
    net.jarlehansen.protobuf.javame.b mapEdges;
    boolean hasMapEdges = false;
    Vector routeStreets = new Vector();
    private boolean hasRouteStreets = false;
    net.jarlehansen.protobuf.javame.b routeStreetIds;
    boolean hasRouteStreetIds = false;

    RouteInfoBuilder() {
    }

    public RouteInfo build() {
        return new RouteInfo(this);
    }

    public RouteInfoBuilder addRouteStreets(String value) {
        if (!this.hasRouteStreets) {
            this.hasRouteStreets = true;
        }

        this.routeStreets.addElement(value);
        return this;
    }

    public RouteInfoBuilder setMapEdges(net.jarlehansen.protobuf.javame.b value) {
        this.mapEdges = value;
        this.hasMapEdges = true;
        return this;
    }

    public RouteInfoBuilder setRouteStreetIds(net.jarlehansen.protobuf.javame.b value) {
        this.routeStreetIds = value;
        this.hasRouteStreetIds = true;
        return this;
    }
}
