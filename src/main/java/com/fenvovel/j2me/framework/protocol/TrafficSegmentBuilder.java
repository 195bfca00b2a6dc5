/*
 * Accumulates the fields of a TrafficSegment as mergeFrom parses them. The scalar setters store
 * one value, set its flag and return the builder, while addTmcId and addIncident append to Vectors
 * created empty in the constructor. build() passes the builder to the TrafficSegment constructor,
 * which copies the scalars and takes the two Vectors by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class TrafficSegmentBuilder {
    int length;
    int postedSpeed;
    int delay;
    int travelTime;
    int avgSpeed;
    int slowestSpeed;
    int jamTrend;
    long time;
    String name;
    Vector tmcIds;
    Vector incidents;

    /**
     * Flags start false and are only ever set true, so calling a setter twice keeps the flag and
     * keeps the later value.
     */
    boolean hasLength = false;
    boolean hasPostedSpeed = false;
    boolean hasDelay = false;
    boolean hasTravelTime = false;
    boolean hasAvgSpeed = false;
    boolean hasSlowestSpeed = false;
    boolean hasJamTrend = false;
    boolean hasTime = false;
    boolean hasName = false;
    private boolean hasTmcIds = false;
    private boolean hasIncidents = false;

    TrafficSegmentBuilder() {
        // Both lists exist from the start, so a segment built without any add calls holds empty
        // Vectors rather than null.
        tmcIds = new Vector();
        incidents = new Vector();
    }

    public TrafficSegment build() {
        return new TrafficSegment(this);
    }

    public TrafficSegmentBuilder withLength(int length) {
        this.length = length;
        hasLength = true;
        return this;
    }

    public TrafficSegmentBuilder withTime(long time){
        this.time = time;
        hasTime = true;
        return this;
    }

    /**
     * Appends in call order; the same Vector is handed to each TrafficSegment built from this
     * builder.
     */
    public TrafficSegmentBuilder addIncident(TrafficAlert incident) {
        if (!hasIncidents) {
            hasIncidents = true;
        }

        incidents.addElement(incident);
        return this;
    }

    public TrafficSegmentBuilder withName(String name){
        this.name = name;
        hasName = true;
        return this;
    }

    public TrafficSegmentBuilder withPostedSpeed(int postedSpeed) {
        this.postedSpeed = postedSpeed;
        hasPostedSpeed = true;
        return this;
    }

    /**
     * Each call adds one id, and duplicates are kept because Vector.addElement does not check for
     * them.
     */
    public TrafficSegmentBuilder addTmcId(String tmcId) {
        if (!hasTmcIds) {
            hasTmcIds = true;
        }

        tmcIds.addElement(tmcId);
        return this;
    }

    public TrafficSegmentBuilder withDelay(int delay) {
        this.delay = delay;
        hasDelay = true;
        return this;
    }

    public TrafficSegmentBuilder withTravelTime(int travelTime) {
        this.travelTime = travelTime;
        hasTravelTime = true;
        return this;
    }

    public TrafficSegmentBuilder withAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
        hasAvgSpeed = true;
        return this;
    }

    public TrafficSegmentBuilder withSlowestSpeed(int slowestSpeed) {
        this.slowestSpeed = slowestSpeed;
        hasSlowestSpeed = true;
        return this;
    }

    public TrafficSegmentBuilder withJamTrend(int jamTrend) {
        this.jamTrend = jamTrend;
        hasJamTrend = true;
        return this;
    }
}
