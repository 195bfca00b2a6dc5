/*
 * Collects route response fields for RouteResponse3, which reads them directly;
 * RouteResponse3.parseField calls these setters while it decodes. Each setter overwrites the
 * earlier value and raises its flag. addRoutes appends to a list that every response built from
 * this builder shares.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteResponseBuilder3
{
    int selectedRoutePathId;
    int numberRawEdges;
    RouteInfo mapSection;
    boolean hasSelectedRoutePathId;
    boolean hasNumberRawEdges;
    Vector routes;
    private boolean hasRoutes;
    boolean hasMapSection;
    
    RouteResponseBuilder3() {
        this.hasSelectedRoutePathId = false;
        this.hasNumberRawEdges = false;
        this.routes = new Vector();
        this.hasRoutes = false;
        this.hasMapSection = false;
    }
    
    /**
     * Each call wraps the current state. Routes added later also show up in responses that were
     * built earlier.
     */
    public RouteResponse3 build() {
        return new RouteResponse3(this);
    }
    
    public RouteResponseBuilder3 setSelectedRoutePathId(final int selectedRoutePathId) {
        this.selectedRoutePathId = selectedRoutePathId;
        this.hasSelectedRoutePathId = true;
        return this;
    }
    
    public RouteResponseBuilder3 setMapSection(final RouteInfo mapSection) {
        this.mapSection = mapSection;
        this.hasMapSection = true;
        return this;
    }
    
    /**
     * Keeps the order of the calls and keeps duplicates.
     */
    public RouteResponseBuilder3 addRoutes(final RouteInfo2 element) {
        if (!this.hasRoutes) {
            this.hasRoutes = true;
        }
        this.routes.addElement(element);
        return this;
    }
    
    public RouteResponseBuilder3 setNumberRawEdges(final int numberRawEdges) {
        this.numberRawEdges = numberRawEdges;
        this.hasNumberRawEdges = true;
        return this;
    }
}
