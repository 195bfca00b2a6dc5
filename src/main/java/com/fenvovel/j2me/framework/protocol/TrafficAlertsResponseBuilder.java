/*
 * Accumulates the values of a TrafficAlertsResponse while mergeFrom parses it. The scalar setters
 * store a value and set its flag, and addTrafficSegment appends to a Vector created empty in the
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class TrafficAlertsResponseBuilder {
    int numAlerts;
    long totalDelay;
    Vector trafficSegments;
    long timeStamp;

    boolean hasNumAlerts = false;
    boolean hasTotalDelay = false;
    boolean hasTimeStamp = false;
    private boolean hasTrafficSegments = false;

    TrafficAlertsResponseBuilder() {
        trafficSegments = new Vector();
    }

    public TrafficAlertsResponse build() {
        return new TrafficAlertsResponse(this);
    }

    public TrafficAlertsResponseBuilder withNumAlerts(int numAlerts) {
        this.numAlerts = numAlerts;
        hasNumAlerts = true;
        return this;
    }

    public TrafficAlertsResponseBuilder withTotalDelay(long totalDelay) {
        this.totalDelay = totalDelay;
        hasTotalDelay = true;
        return this;
    }
    
    public TrafficAlertsResponseBuilder withTimeStamp(long timeStamp){
        this.timeStamp = timeStamp;
        hasTimeStamp = true;
        return this;
    }

    /**
     * Appends rather than replaces, so repeated field 4 elements accumulate in arrival order; this
     * same Vector is later handed to the response.
     */
    public TrafficAlertsResponseBuilder addTrafficSegment(
            TrafficSegment trafficSegment) {
        if (!hasTrafficSegments) {
            hasTrafficSegments = true;
        }

        trafficSegments.addElement(trafficSegment);
        return this;
    }
}
