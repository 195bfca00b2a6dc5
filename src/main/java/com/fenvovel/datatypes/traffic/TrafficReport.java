/*
 * Mutable summary of one traffic report: speeds, priority, length, duration, start time, jam
 * trend, title, tags and the TrafficEvent array it covers. Code outside the package gets instances
 * through TrafficFactory.createReport, because the constructor is protected.
 */
package com.fenvovel.datatypes.traffic;

public class TrafficReport {

    protected int slowestSpeed;

    protected int priority;

    protected int length;

    protected int duration;

    protected long startTime;

    protected int jamTrend;
    
    protected int postedSpeed;
    
    protected String title;

    /**
     * Null until setTags is called.
     */
    protected String[] tags;

    /**
     * Null until setEvents is called; the array is held as given.
     */
    protected TrafficEvent[] events;
    
    protected int travelTime;

    /**
     * Leaves every number at zero and every reference at null.
     */
    protected TrafficReport() {
    }

    public int getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it show through
     * getTags.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the reference directly, so changes the caller makes to the array afterwards are
     * visible through getEvents.
     */
    public void setEvents(TrafficEvent[] events) {
        this.events = events;
    }

    public int getJamTrend() {
        return jamTrend;
    }
    
    public void setSlowestSpeed(int slowestSpeed) {
        this.slowestSpeed = slowestSpeed;
    }

    public int getLength() {
        return length;
    }

    public void setJamTrend(int jamTrend) {
        this.jamTrend = jamTrend;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setLength(int length) {
        this.length = length;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPostedSpeed(int postedSpeed) {
        this.postedSpeed = postedSpeed;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTravelTime(int travelTime) {
        this.travelTime  = travelTime;
    }

    public TrafficEvent[] getEvents() {
        return events;
    }

}
