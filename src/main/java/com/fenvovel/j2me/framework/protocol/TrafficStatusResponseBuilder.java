/*
 * Collects status, errorMessage and trafficSummary for TrafficStatusResponse; parseField calls the
 * setters while reading, and each one stores its value, raises its flag and returns this.
 */
package com.fenvovel.j2me.framework.protocol;

public class TrafficStatusResponseBuilder {

    int status;
    String errorMessage;
    TrafficAlertsResponse trafficSummary;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasTrafficSummary = false;

    TrafficStatusResponseBuilder() {
        super();
    }


    public TrafficStatusResponse build() {

        return new TrafficStatusResponse(this);
    }

    public TrafficStatusResponseBuilder setStatus(int status) {

        this.status = status;
        hasStatus = true;
        return this;
    }


    public TrafficStatusResponseBuilder setErrorMessage(String errorMessage) {

        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }



    /**
     * Replaces any earlier summary, so repeated calls keep only the last one.
     */
    public TrafficStatusResponseBuilder setTrafficSummary(TrafficAlertsResponse trafficSummary) {

        this.trafficSummary = trafficSummary;
        hasTrafficSummary = true;
        return this;
    }

}
