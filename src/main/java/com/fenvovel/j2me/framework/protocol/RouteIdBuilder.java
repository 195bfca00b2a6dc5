/*
 * Stores a route id and marks it set; build() wraps the current value in a RouteId.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteIdBuilder {

	long routeId;

	boolean hasRouteId = false;
	
	RouteIdBuilder() {
	}

	public RouteId build() {
		return new RouteId(this);
	}

	public RouteIdBuilder setRouteId(long routeId) {
		this.routeId = routeId;
		hasRouteId = true;
		return this;
	}

}
