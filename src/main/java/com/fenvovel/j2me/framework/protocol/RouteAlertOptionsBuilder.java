/*
 * Gathers values for a RouteAlertOptions; each setter stores the value, marks its has-flag true
 * and returns this, and build() passes the builder itself to the options constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteAlertOptionsBuilder {

  boolean hasRoutePathId = false;
  boolean hasSegmentIndex = false;
  boolean hasEdgeIndex = false;
  boolean hasShowTrafficCamera = false;
  boolean hasShowSpeedTrap = false;
  boolean hasShowTrafficLightCamera = false;
  boolean hasShowTrafficFlowCamera = false;
  boolean hasShowProhibitedTurnCamera = false;
  boolean hasShowHighwayEntrance = false;
  int routePathId;
  int segmentIndex;
  int edgeIndex;
  /**
   * Starts as an empty Vector; setAlertIds replaces it rather than appending, so a second call
   * discards the first list.
   */
  Vector alertIds = new Vector();

  private boolean hasAlertIds = false;
  /**
   * Like the int fields, these keep Java's default until a setter assigns them, and their
   * has-flags stay false, so RouteAlertOptions leaves them out.
   */
  boolean showTrafficCamera;
  boolean showSpeedTrap;
  boolean showTrafficLightCamera;
  boolean showTrafficFlowCamera;
  boolean showProhibitedTurnCamera;
  boolean showHighwayEntrance;


  RouteAlertOptionsBuilder() {
  }

  public RouteAlertOptions build() {
    return new RouteAlertOptions(this);
  }

  public RouteAlertOptionsBuilder setRoutePathId(int routePathId) {
    this.routePathId = routePathId;
    this.hasRoutePathId = true;
    return this;
  }

  /**
   * The caller's Vector is kept by reference, so later changes the caller makes to it show up in
   * options built from this builder.
   */
  public RouteAlertOptionsBuilder setAlertIds(Vector value) {
    if(!this.hasAlertIds) {
      this.hasAlertIds = true;
    }

    this.alertIds = value;
    return this;
  }

  public RouteAlertOptionsBuilder setShowTrafficCamera(boolean showTrafficCamera) {
    this.showTrafficCamera = showTrafficCamera;
    this.hasShowTrafficCamera = true;
    return this;
  }

  public RouteAlertOptionsBuilder setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
    this.hasSegmentIndex = true;
    return this;
  }

  public RouteAlertOptionsBuilder setShowSpeedTrap(boolean showSpeedTrap) {
    this.showSpeedTrap = showSpeedTrap;
    this.hasShowSpeedTrap = true;
    return this;
  }

  public RouteAlertOptionsBuilder setEdgeIndex(int edgeIndex) {
    this.edgeIndex = edgeIndex;
    this.hasEdgeIndex = true;
    return this;
  }
}
