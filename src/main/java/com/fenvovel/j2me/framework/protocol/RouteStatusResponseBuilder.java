/*
 * Gathers the fields of a status reply for RouteStatusResponse, which reads them directly;
 * RouteStatusResponse.parseField calls these setters while it decodes. Each setter overwrites any
 * earlier value and sets its flag, and no method lowers a flag again.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteStatusResponseBuilder
{
    int status;
    String errorMessage;
    String interStreetName;
    RouteResponse3 multiRoute;
    boolean hasStatus;
    boolean hasErrorMessage;
    boolean hasInterStreetName;
    boolean hasMultiRoute;
    
    /**
     * Only resets the flags. status stays 0 and the other fields stay null until they are set.
     */
    RouteStatusResponseBuilder() {
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.hasInterStreetName = false;
        this.hasMultiRoute = false;
    }
    
    public RouteStatusResponse build() {
        return new RouteStatusResponse(this);
    }
    
    public RouteStatusResponseBuilder setStatus(final int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }
    
    /**
     * During parsing this is called once per nested array, so a later call replaces the earlier
     * route response.
     */
    public RouteStatusResponseBuilder setMultiRoute(final RouteResponse3 multiRoute) {
        this.multiRoute = multiRoute;
        this.hasMultiRoute = true;
        return this;
    }
    
    public RouteStatusResponseBuilder setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }
    
    public RouteStatusResponseBuilder setInterStreetName(final String interStreetName) {
        this.interStreetName = interStreetName;
        this.hasInterStreetName = true;
        return this;
    }
}
