/*
 * Holds an immutable set of alert options for a place on a route: path, segment and edge indexes,
 * a Vector of alert ids and six show flags, each scalar guarded by a has-flag. Values arrive from
 * RouteAlertOptionsBuilder through the package-private constructor. a(output) hands fields 1 to 10
 * to the output in number order, and b() sums size terms over the same fields and flags. Field 4
 * has no has-flag and is handled unconditionally in both methods.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteAlertOptions extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int routePathId;
  private final boolean hasRoutePathId;
  private final int segmentIndex;
  private final boolean hasSegmentIndex;
  private final int edgeIndex;
  private final boolean hasEdgeIndex;
  /**
   * The same reference as the builder's alertIds, which is an empty Vector unless setAlertIds
   * replaced it.
   */
  private final Vector alertIds;
  private final boolean showTrafficCamera;
  private final boolean hasShowTrafficCamera;
  private final boolean showSpeedTrap;
  private final boolean hasShowSpeedTrap;
  private final boolean showTrafficLightCamera;
  private final boolean hasShowTrafficLightCamera;
  private final boolean showTrafficFlowCamera;
  private final boolean hasShowTrafficFlowCamera;
  private final boolean showProhibitedTurnCamera;
  private final boolean hasShowProhibitedTurnCamera;
  private final boolean showHighwayEntrance;
  private final boolean hasShowHighwayEntrance;

  /**
   * Takes each value and its has-flag one to one from the builder's package-private fields.
   */
  RouteAlertOptions(RouteAlertOptionsBuilder builder) {
    routePathId = builder.routePathId;
    hasRoutePathId = builder.hasRoutePathId;
    segmentIndex = builder.segmentIndex;
    hasSegmentIndex = builder.hasSegmentIndex;
    edgeIndex = builder.edgeIndex;
    hasEdgeIndex = builder.hasEdgeIndex;
    alertIds = builder.alertIds;
    showTrafficCamera = builder.showTrafficCamera;
    hasShowTrafficCamera = builder.hasShowTrafficCamera;
    showSpeedTrap = builder.showSpeedTrap;
    hasShowSpeedTrap = builder.hasShowSpeedTrap;
    showTrafficLightCamera = builder.showTrafficLightCamera;
    hasShowTrafficLightCamera = builder.hasShowTrafficLightCamera;
    showTrafficFlowCamera = builder.showTrafficFlowCamera;
    hasShowTrafficFlowCamera = builder.hasShowTrafficFlowCamera;
    showProhibitedTurnCamera = builder.showProhibitedTurnCamera;
    hasShowProhibitedTurnCamera = builder.hasShowProhibitedTurnCamera;
    showHighwayEntrance = builder.showHighwayEntrance;
    hasShowHighwayEntrance = builder.hasShowHighwayEntrance;
  }

  public static RouteAlertOptionsBuilder newBuilder() {
    return new RouteAlertOptionsBuilder();
  }

  /**
   * Always returns 0, so in b() field 4 is counted only by the c.a(4, 1, alertIds) term.
   */
  private int getAlertIdsSize() {
    int size = 0;

    return size;
  }

  /**
   * Hands each field to output with its number, in ascending order 1 to 10; a field whose has-flag
   * is false is skipped, so a show flag explicitly set to false still reaches output while an
   * unset one does not.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(hasRoutePathId) {
      output.a(1, routePathId);
    }

    if(hasSegmentIndex) {
      output.a(2, segmentIndex);
    }

    if(hasEdgeIndex) {
      output.a(3, edgeIndex);
    }

    // Passed with no has-check and the argument 1, matching the c.a(4, 1, alertIds) term in b().
    output.a(4, 1, alertIds);

    if(hasShowTrafficCamera) {
      output.a(5, showTrafficCamera);
    }

    if(hasShowSpeedTrap) {
      output.a(6, showSpeedTrap);
    }

    if(hasShowTrafficLightCamera) {
      output.a(7, showTrafficLightCamera);
    }

    if(hasShowTrafficFlowCamera) {
      output.a(8, showTrafficFlowCamera);
    }

    if(hasShowProhibitedTurnCamera) {
      output.a(9, showProhibitedTurnCamera);
    }

    if(hasShowHighwayEntrance) {
      output.a(10, showHighwayEntrance);
    }
  }

  @Override
  public int b() {
    // With only routePathId and showSpeedTrap set, size is c.a(1, routePathId) + c.a(4, 1,
    // alertIds) + c.a(6, showSpeedTrap) + getAlertIdsSize(), which is 0.
    int size = 0;
    if(hasRoutePathId) {
      size += net.jarlehansen.protobuf.javame.c.a(1, routePathId);
    }

    if(hasSegmentIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(2, segmentIndex);
    }

    if(hasEdgeIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(3, edgeIndex);
    }

    size += net.jarlehansen.protobuf.javame.c.a(4, 1, alertIds);
    if(hasShowTrafficCamera) {
      size += net.jarlehansen.protobuf.javame.c.a(5, showTrafficCamera);
    }

    if(hasShowSpeedTrap) {
      size += net.jarlehansen.protobuf.javame.c.a(6, showSpeedTrap);
    }

    if(hasShowTrafficLightCamera) {
      size += net.jarlehansen.protobuf.javame.c.a(7, showTrafficLightCamera);
    }

    if(hasShowTrafficFlowCamera) {
      size += net.jarlehansen.protobuf.javame.c.a(8, showTrafficFlowCamera);
    }

    if(hasShowProhibitedTurnCamera) {
      size += net.jarlehansen.protobuf.javame.c.a(9, showProhibitedTurnCamera);
    }

    if(hasShowHighwayEntrance) {
      size += net.jarlehansen.protobuf.javame.c.a(10, showHighwayEntrance);
    }

    size += getAlertIdsSize();

    return size;
  }

  /**
   * Lists set fields in field-number order, but field 4 is always printed and is labelled
   * "alertID" rather than by its field name.
   */
  @Override
  public String toString() {
    String strRet = getClass().getName() + "(";
    if(hasRoutePathId) {
      strRet += "routePathId" + " = " + routePathId + "   ";
    }

    if(hasSegmentIndex) {
      strRet += "segmentIndex" + " = " + segmentIndex + "   ";
    }

    if(hasEdgeIndex) {
      strRet += "edgeIndex" + " = " + edgeIndex + "   ";
    }

    strRet += "alertID" + " = ";
    strRet += alertIds + "   ";
    
    if(hasShowTrafficCamera) {
      strRet += "showTrafficCamera" + " = " + showTrafficCamera + "   ";
    }

    if(hasShowSpeedTrap) {
      strRet += "showSpeedTrap" + " = " + showSpeedTrap + "   ";
    }

    if(hasShowTrafficLightCamera) {
      strRet += "showTrafficLightCamera" + " = " + showTrafficLightCamera + "   ";
    }

    if(hasShowTrafficFlowCamera) {
      strRet += "showTrafficFlowCamera" + " = " + showTrafficFlowCamera + "   ";
    }

    if(hasShowProhibitedTurnCamera) {
      strRet += "showProhibitedTurnCamera" + " = " + showProhibitedTurnCamera + "   ";
    }

    if(hasShowHighwayEntrance) {
      strRet += "showHighwayEntrance" + " = " + showHighwayEntrance + "   ";
    }

    strRet += ")";
    return strRet;
  }
}
