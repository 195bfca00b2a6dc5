/*
 * Collects the values for a RouteRequest5; each setter stores its argument, raises the matching
 * has-flag and returns this builder for chaining, and build() hands the builder to the
 * RouteRequest5 constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteRequestBuilder5 
{
  RoutePoint dest;
  RoutePoint orig;
  int routeStyle;
  int avoidSetting;

  boolean hasDest = false;
  boolean hasOrig = false;
  boolean hasRouteStyle = false;
  boolean hasAvoidSetting = false;

  RouteRequestBuilder5()
  {
  }

  public RouteRequest5 build() {
    return new RouteRequest5(this);
  }

  public RouteRequestBuilder5 setRouteStyle(int routeStyle) {
    this.routeStyle = routeStyle;
    this.hasRouteStyle = true;
    return this;
  }

  public RouteRequestBuilder5 setDest(RoutePoint value) {
    this.dest = value;
    this.hasDest = true;
    return this;
  }

  /**
   * Same as setDest; both names set field 1.
   */
  public RouteRequestBuilder5 setDestination(RoutePoint value) {
      return setDest(value);
  }

  /**
   * Stores into avoidSetting, which RouteRequest5 writes as field 4.
   */
  public RouteRequestBuilder5 setAvoidTollRoad(int avoidSetting) {
    this.avoidSetting = avoidSetting;
    this.hasAvoidSetting = true;
    return this;
  }

  public RouteRequestBuilder5 setOrigin(RoutePoint value) {
    this.orig = value;
    this.hasOrig = true;
    return this;
  }
}
