/*
 * Collects fields for AirportStopsResponse, whose constructor reads these package-private fields
 * directly; setters raise a has-flag and return this.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AirportStopsResponseBuilder {

    int status;
    String errorMessage;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    Vector airportStops;
    private boolean hasAirportStops = false;

    AirportStopsResponseBuilder() {
        // The Vector is created here and handed to the built message as is, so stops added after
        // build() also show up in that message.
        airportStops = new Vector();
    }


    public AirportStopsResponse build() {
        return new AirportStopsResponse(this);
    }

    public AirportStopsResponseBuilder setStatus(int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }


    public AirportStopsResponseBuilder addAirportStop(StopMessage airportStop) {
        if (!hasAirportStops) {
            hasAirportStops = true;
        }
        this.airportStops.addElement(airportStop);
        return this;
    }

    public AirportStopsResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }

}
