/*
 * Gathers the six RouteStatistics values, either from application code or from
 * RouteStatistics.mergeField during decoding. Each setter stores its argument, marks the field
 * present and returns this, and build() passes the builder to the RouteStatistics constructor,
 * which copies everything once.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteStatisticsBuilder {

    /**
     * Package-private so the RouteStatistics constructor can read them directly; every flag starts
     * false and only its own setter makes it true.
     */
    int routePathId;
    boolean hasRoutePathId = false;
    long staticETA;
    boolean hasStaticETA = false;
    long delayTime;
    boolean hasDelayTime = false;
    int totalDistance;
    boolean hasTotalDistance = false;
    net.jarlehansen.protobuf.javame.b routeBin;
    boolean hasRouteBin = false;
    java.lang.String routeSummary;
    boolean hasRouteSummary = false;


    RouteStatisticsBuilder(){
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatistics build() {
        return new com.fenvovel.j2me.framework.protocol.RouteStatistics(this);
    }


    /**
     * Calling a setter twice keeps the second value; during decoding that means a repeated tag 1
     * overwrites the first. As with every setter here, 0 or null still counts as present.
     */
    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setRoutePathId(final int routePathId) {
        this.routePathId = routePathId;
        hasRoutePathId = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setStaticETA(final long staticETA) {
        this.staticETA = staticETA;
        hasStaticETA = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setRouteSummary(final java.lang.String routeSummary) {
        this.routeSummary = routeSummary;
        hasRouteSummary = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setRouteBin(final net.jarlehansen.protobuf.javame.b routeBin) {
        this.routeBin = routeBin;
        hasRouteBin = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setTotalDistance(final int totalDistance) {
        this.totalDistance = totalDistance;
        hasTotalDistance = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder setDelayTime(final long delayTime) {
        this.delayTime = delayTime;
        hasDelayTime = true;
        return this;
    }


}
