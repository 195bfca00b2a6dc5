/*
 * Mutable collector for CityDataResponse values. Each setter stores one value, marks its flag true
 * and returns the builder for chaining, and build() hands the builder to the CityDataResponse
 * constructor, which copies the fields.
 */
package com.fenvovel.j2me.framework.protocol;

public class CityDataResponseBuilder {

    int status;

    String errorMessage;

    String lat;

    String lon;

    String radius;

    net.jarlehansen.protobuf.javame.b cityData;

    /**
     * Flags start false and only setters turn them on; nothing resets them, so a reused builder
     * keeps earlier fields.
     */
    boolean hasStatus = false;

    boolean hasErrorMessage = false;

    boolean hasLat = false;

    boolean hasLon = false;

    boolean hasRadius = false;

    boolean hasCityData = false;

    CityDataResponseBuilder() {
    }

    /**
     * Can be called repeatedly, and each call yields a separate response holding the current
     * values.
     */
    public CityDataResponse build() {
        return new CityDataResponse(this);
    }

    public CityDataResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }

    public CityDataResponseBuilder setCityData(net.jarlehansen.protobuf.javame.b cityData) {
        this.cityData = cityData;
        this.hasCityData = true;
        return this;
    }

    public CityDataResponseBuilder setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    public CityDataResponseBuilder setLat(String lat) {
        this.lat = lat;
        this.hasLat = true;
        return this;
    }

    public CityDataResponseBuilder setLon(String lon) {
        this.lon = lon;
        this.hasLon = true;
        return this;
    }

    public CityDataResponseBuilder setRadius(String radius) {
        this.radius = radius;
        this.hasRadius = true;
        return this;
    }
}
