/*
 * Collects RouteRequest3 values through setters whose names differ from the fields they fill:
 * setClientRouteId stores lastKnownHeading (tag 1), setRouteOption stores avoidSetting (tag 3) and
 * setOptionFlag stores reCalculateRoute (tag 4). setDestination forwards to setDest. No setter
 * here touches sptRequested or numberOfSPTEdges, so those flags stay false unless package code
 * assigns the fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteRequestBuilder3 {
	String lastKnownHeading;
	boolean hasLastKnownHeading = false;
	int routeStyle;
	boolean hasRouteStyle = false;
	int avoidSetting;
	boolean hasAvoidSetting = false;

	boolean reCalculateRoute;
	boolean hasReCalculateRoute = false;
	boolean sptRequested;
	boolean hasSptRequested = false;
	int numberOfSPTEdges;
	boolean hasNumberOfSPTEdges = false;

	RoutePoint dest;
	boolean hasDest = false;

	RouteRequestBuilder3() {

	}


	public RouteRequest3 build() {
		return new RouteRequest3(this);
	}


	public RouteRequestBuilder3 setRouteStyle(int value) {
		this.routeStyle = value;
		this.hasRouteStyle = true;
		return this;
	}


	/**
	 * A null value still sets hasDest, and RouteRequest3 then calls methods on it in b() and
	 * a(output). Pass a non-null RoutePoint.
	 */
	public RouteRequestBuilder3 setDest(RoutePoint value) {
		this.dest = value;
		this.hasDest = true;
		return this;
	}

	public RouteRequestBuilder3 setDestination(RoutePoint value) {
	    return setDest(value);
	}


	public RouteRequestBuilder3 setClientRouteId(String value) {
		this.lastKnownHeading = value;
		this.hasLastKnownHeading = true;
		return this;
	}


	public RouteRequestBuilder3 setOptionFlag(boolean value) {
		this.reCalculateRoute = value;
		this.hasReCalculateRoute = true;
		return this;
	}


	public RouteRequestBuilder3 setRouteOption(int value) {
		this.avoidSetting = value;
		this.hasAvoidSetting = true;
		return this;
	}
}
