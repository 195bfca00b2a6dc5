/*
 * Mutable builder for RouteInfo2. Each setter stores its value, raises the matching has-flag and
 * returns this. addSegments appends to a Vector in insertion order. build() passes the builder to
 * the RouteInfo2 constructor, which copies the scalar fields directly and keeps the same Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteInfoBuilder2 {
    boolean hasOriginVn = false;
    int originVn;
    boolean hasOriginVe = false;
    int originVe;
    boolean hasOriginTimeStamp = false;
    long originTimeStamp;
    boolean hasRouteId = false;
    int routeId;
    boolean hasDelayTime = false;
    long delayTime;
    private boolean hasSegments = false;
    Vector segments = new Vector();
    boolean hasRouteSummary = false;
    String routeSummary;

	RouteInfoBuilder2() {
	}


	public RouteInfo2 build() {
		return new RouteInfo2(this);
	}

    public RouteInfoBuilder2 setOriginVn(int value) {
        originVn = value;
        hasOriginVn = true;
        return this;
    }

    public RouteInfoBuilder2 setOriginTimeStamp(long value) {
        originTimeStamp = value;
        hasOriginTimeStamp = true;
        return this;
    }


    /**
     * Segments are appended, never replaced, so two build() calls yield two RouteInfo2 objects
     * that share one Vector.
     */
    public RouteInfoBuilder2 addSegments(RouteSegment value) {
        if (!hasSegments) {
            hasSegments = true;
        }

        segments.addElement(value);
        return this;
    }

    public RouteInfoBuilder2 setRouteSummary(String value) {
        routeSummary = value;
        hasRouteSummary = true;
        return this;
    }

    public RouteInfoBuilder2 setOriginVe(int value) {
        originVe = value;
        hasOriginVe = true;
        return this;
    }

    public RouteInfoBuilder2 setDelayTime(long value) {
        delayTime = value;
        hasDelayTime = true;
        return this;
    }

    public RouteInfoBuilder2 setRouteId(int value) {
        routeId = value;
        hasRouteId = true;
        return this;
    }

}
