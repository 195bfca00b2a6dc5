/*
 * Sets the single routePathId value and its flag. setRouteIndex is another name for setRoutePathId
 * and stores into the same field.
 */
package com.fenvovel.j2me.framework.protocol;

public class RoutePathIdMessageBuilder {
  int routePathId;
  boolean hasRoutePathId = false;

  RoutePathIdMessageBuilder() {
  }

  public RoutePathIdMessage build() {
    return new RoutePathIdMessage(this);
  }

  public RoutePathIdMessageBuilder setRoutePathId(int value) {
    this.routePathId = value;
    this.hasRoutePathId = true;
    return this;
  }

  public RoutePathIdMessageBuilder setRouteIndex(int value) {
      return setRoutePathId(value);
  }
}
