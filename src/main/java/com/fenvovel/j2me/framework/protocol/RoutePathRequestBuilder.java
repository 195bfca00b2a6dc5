/*
 * Builds a RoutePathRequest with chained setters, each of which stores a value, raises its flag
 * and returns this. setDestination and setRouteStyle only forward to setDest and setRoutePathId.
 */
package com.fenvovel.j2me.framework.protocol;

public class RoutePathRequestBuilder
    {

    int routePathId;
	boolean hasRoutePathId = false;


	RoutePoint dest;
	boolean hasDest = false;


	boolean getSPT;
	boolean hasGetSPT = false;

	int numberSPTNumber;
	boolean hasNumberSPTNumber = false;
	
	int routeType;
	boolean hasRouteType = false;
	

/**
 * Reached through RoutePathRequest.newBuilder(). Nothing is flagged until a setter runs.
 */
RoutePathRequestBuilder()
    {
    
    }

public RoutePathRequest build()
    {
    return new RoutePathRequest(this);
    }

public RoutePathRequestBuilder setRoutePathId(int routePathId)
    {
	this.routePathId = routePathId;
	hasRoutePathId = true;
	return this;
    }


public RoutePathRequestBuilder setDest(RoutePoint dest)
	{
	this.dest = dest;
	hasDest = true;
	return this;
	}

public RoutePathRequestBuilder setDestination(RoutePoint dest) {
    return setDest(dest);
}

/**
 * Fills getSPT, which RoutePathRequest writes under tag 3. Passing false still raises the flag, so
 * false is written rather than left out.
 */
public RoutePathRequestBuilder setOptionFlag(boolean getSPT)
	{
	this.getSPT = getSPT;
	hasGetSPT = true;
	return this;
	}

public RoutePathRequestBuilder setRouteType(int routeType)
    {
    this.routeType = routeType;
    hasRouteType = true;
    return this;
    }

/**
 * A selection route names the route it asks for by its route path id (the picked route's id).
 */
public RoutePathRequestBuilder setRouteStyle(int routePathId) {
    return setRoutePathId(routePathId);
}


}
