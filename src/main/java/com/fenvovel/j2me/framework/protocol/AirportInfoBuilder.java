/*
 * Mutable builder whose package-private fields AirportInfo's constructor reads directly; each
 * setter stores a value, raises its has-flag and returns this for chaining.
 */
package com.fenvovel.j2me.framework.protocol;

public class AirportInfoBuilder {

    String airportName;
    String region;
    boolean hasAirportName = false;
    boolean hasRegion = false;

    AirportInfoBuilder() {
    }

    public AirportInfo build() {
        return new AirportInfo(this);
    }

    /**
     * The value lands in airportName, which AirportInfo writes as field 1.
     */
    public AirportInfoBuilder setCity(String airportName) {
        this.airportName = airportName;
        hasAirportName = true;
        return this;
    }

    public AirportInfoBuilder setRegion(String region) {
        this.region = region;
        hasRegion = true;
        return this;
    }

    public AirportInfoBuilder setStateOrCountry(String region) {
        return setRegion(region);
    }

}
