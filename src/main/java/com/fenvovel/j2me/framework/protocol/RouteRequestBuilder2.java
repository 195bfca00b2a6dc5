/*
 * Gathers the four RouteRequest2 values; each setter stores its argument, sets the matching flag
 * and returns this, and build() passes the builder to the RouteRequest2 constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteRequestBuilder2 {

    com.fenvovel.j2me.framework.protocol.RoutePoint destStop;
    boolean hasDestStop = false;
    java.lang.String lastKnownHeading;
    boolean hasLastKnownHeading = false;
    int routeStyle;
    boolean hasRouteStyle = false;
    int avoidSetting;
    boolean hasAvoidSetting = false;


    RouteRequestBuilder2(){
    }


    public com.fenvovel.j2me.framework.protocol.RouteRequest2 build() {
        return new com.fenvovel.j2me.framework.protocol.RouteRequest2(this);
    }


    public com.fenvovel.j2me.framework.protocol.RouteRequestBuilder2 setRouteStyle(final int routeStyle) {
        this.routeStyle = routeStyle;
        hasRouteStyle = true;
        return this;
    }


    /**
     * Stores the point in destStop; a null argument still sets hasDestStop, so writing the built
     * message would then call b() on null and throw NullPointerException.
     */
    public com.fenvovel.j2me.framework.protocol.RouteRequestBuilder2 setDestination(final com.fenvovel.j2me.framework.protocol.RoutePoint destStop) {
        this.destStop = destStop;
        hasDestStop = true;
        return this;
    }


    /**
     * Fills lastKnownHeading, written as field 2; setRouteOption likewise fills avoidSetting,
     * written as field 4.
     */
    public com.fenvovel.j2me.framework.protocol.RouteRequestBuilder2 setClientRouteId(final java.lang.String lastKnownHeading) {
        this.lastKnownHeading = lastKnownHeading;
        hasLastKnownHeading = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteRequestBuilder2 setRouteOption(final int avoidSetting) {
        this.avoidSetting = avoidSetting;
        hasAvoidSetting = true;
        return this;
    }


}
