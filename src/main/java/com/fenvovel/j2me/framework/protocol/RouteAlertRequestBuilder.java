/*
 * Builds a RouteAlertRequest through chained setters that store a value and raise its flag;
 * build() hands the builder to the request constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteAlertRequestBuilder {

    int routePathId;
    int segmentIndex;
    int edgeIndex;
    boolean useFakeTrafficData;
    Vector alertIds;
    boolean hasRoutePathId = false;
    boolean hasSegmentIndex = false;
    boolean hasEdgeIndex = false;
    boolean hasUseFakeTrafficData = false;
    private boolean hasAlertIds = false;

    /**
     * alertIds starts as an empty Vector, so a request built without setAlertIds still holds a
     * non-null Vector for field 5.
     */
    RouteAlertRequestBuilder() {
        super();
        alertIds = new Vector();
    }


    public RouteAlertRequest build() {

        return new RouteAlertRequest(this);
    }


    public RouteAlertRequestBuilder setRoutePathId(int routePathId) {

        this.routePathId = routePathId;
        hasRoutePathId = true;
        return this;
    }

    /**
     * Keeps the caller's Vector itself, not a copy, so later changes to it show up in requests
     * built from this builder.
     */
    public RouteAlertRequestBuilder setAlertIds(Vector alertIds) {
        if (!hasAlertIds) {
            hasAlertIds = true;
        }
        this.alertIds = alertIds;
        return this;
    }

    public RouteAlertRequestBuilder setSegmentIndex(int segmentIndex) {

        this.segmentIndex = segmentIndex;
        hasSegmentIndex = true;
        return this;
    }


    public RouteAlertRequestBuilder setEdgeIndex(int edgeIndex) {

        this.edgeIndex = edgeIndex;
        hasEdgeIndex = true;
        return this;
    }

}
