/*
 * Mutable holder passed to TrafficListener.onEvent. TrafficAlertMonitor reuses one instance: type
 * 0 carries an alert and its distance, while type 1 is sent before a poll and leaves the earlier
 * alert and distance in place.
 */
package com.fenvovel.module.nav.trafficengine;

public class TrafficEvent {
    private byte eventType;

    private int distance;

    private com.fenvovel.datatypes.traffic.TrafficEvent alert;

    public int getDistance() {
        return distance;
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setAlert(com.fenvovel.datatypes.traffic.TrafficEvent alert) {
        this.alert = alert;
    }

    public byte getEventType() {
        return eventType;
    }

    public com.fenvovel.datatypes.traffic.TrafficEvent getAlert() {
        return alert;
    }
}
