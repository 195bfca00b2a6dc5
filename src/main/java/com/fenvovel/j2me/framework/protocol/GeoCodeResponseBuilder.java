/*
 * Accumulates values for GeoCodeResponse, whose constructor copies these package-private fields;
 * scalar setters store a value and raise its flag, and addAddress appends to a Vector created at
 * construction.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class GeoCodeResponseBuilder {

    int status;
    String errorMessage;
    long totalCount;
    Vector addresses; //all addresses
    int geoCodeStatusCode;

    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasTotalCount = false;
    private boolean hasAddresses;
    boolean hasGeoCodeStatusCode = false;

    GeoCodeResponseBuilder() {
        // The message takes this Vector itself, so addresses appended after build() also appear in
        // the built response.
        addresses = new Vector();
        hasAddresses = false;
    }

    public GeoCodeResponse build() {
        return new GeoCodeResponse(this);
    }

    public GeoCodeResponseBuilder setStatus(int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }

    public GeoCodeResponseBuilder setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        hasTotalCount = true;
        return this;
    }

    public GeoCodeResponseBuilder addAddress(RoutePoint address) {
        if (!hasAddresses) {
            hasAddresses = true;
        }
        addresses.addElement(address);
        return this;
    }

    /**
     * A null argument still raises hasErrorMessage, so the message will pass null to output.a and
     * print "null" in toString.
     */
    public GeoCodeResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }

    public GeoCodeResponseBuilder setGeoCodeStatusCode(int geoCodeStatusCode) {
        this.geoCodeStatusCode = geoCodeStatusCode;
        hasGeoCodeStatusCode = true;
        return this;
    }
}
