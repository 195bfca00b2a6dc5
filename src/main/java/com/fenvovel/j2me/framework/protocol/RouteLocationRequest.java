/*
 * Holds an immutable route-location request: heading, route style, path, segment, edge and point
 * indexes, an offset and an optional RoutePoint destination, each with a has-flag. Values come
 * from RouteInfoBuilder3 through the package-private constructor. a(output) hands set fields to
 * output by number 1 to 8, and b() sums matching size terms. The destination is carried as a
 * nested message under field 8.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RouteLocationRequest extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int lastKnownHeading;
  private final boolean hasLastKnownHeading;
  private final int routeStyle;
  private final boolean hasRouteStyle;
  private final int routePathId;
  private final boolean hasRoutePathId;
  private final int segmentIndex;
  private final boolean hasSegmentIndex;
  private final int edgeIndex;
  private final boolean hasEdgeIndex;
  private final int pointIndex;
  private final boolean hasPointIndex;
  private final int offset;
  private final boolean hasOffset;
  private final RoutePoint dest;
  private final boolean hasDest;

  /**
   * The destination is read from the builder's position and hasPosition fields, so the builder's
   * names differ from this class's dest.
   */
  RouteLocationRequest(RouteInfoBuilder3 builder) {
    lastKnownHeading = builder.lastKnownHeading;
    hasLastKnownHeading = builder.hasLastKnownHeading;
    routeStyle = builder.routeStyle;
    hasRouteStyle = builder.hasRouteStyle;
    routePathId = builder.routePathId;
    hasRoutePathId = builder.hasRoutePathId;
    segmentIndex = builder.segmentIndex;
    hasSegmentIndex = builder.hasSegmentIndex;
    edgeIndex = builder.edgeIndex;
    hasEdgeIndex = builder.hasEdgeIndex;
    pointIndex = builder.pointIndex;
    hasPointIndex = builder.hasPointIndex;
    offset = builder.offset;
    hasOffset = builder.hasOffset;
    dest = builder.position;
    hasDest = builder.hasPosition;
  }

  public static RouteInfoBuilder3 newBuilder() {
    return new RouteInfoBuilder3();
  }

  /**
   * Returns c.b(8, dest.b()) when a destination is set, else 0, reusing the nested RoutePoint's
   * own b() total.
   */
  private int getDestSize() {
    int size = 0;
    if(hasDest) {
      size += net.jarlehansen.protobuf.javame.c.b(8, dest.b());
    }

    return size;
  }

  /**
   * Goes through fields 1 to 8 in order, each gated by its has-flag.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(hasLastKnownHeading) {
      output.a(1, lastKnownHeading);
    }

    if(hasRouteStyle) {
      output.a(2, routeStyle);
    }

    if(hasRoutePathId) {
      output.a(3, routePathId);
    }

    if(hasSegmentIndex) {
      output.a(4, segmentIndex);
    }

    if(hasEdgeIndex) {
      output.a(5, edgeIndex);
    }

    if(hasPointIndex) {
      output.a(6, pointIndex);
    }

    if(hasOffset) {
      output.a(7, offset);
    }

    if(hasDest) {
      // Hands dest.b() to output.b with field number 8, then lets dest.a(output) run on the same
      // output; getDestSize uses the same dest.b() value for its term.
      output.b(8, dest.b());
      dest.a(output);
    }
  }

  @Override
  public int b() {
    // With only lastKnownHeading and a destination set, size is c.a(1, lastKnownHeading) + c.b(8,
    // dest.b()).
    int size = 0;
    if(hasLastKnownHeading) {
      size += net.jarlehansen.protobuf.javame.c.a(1, lastKnownHeading);
    }

    if(hasRouteStyle) {
      size += net.jarlehansen.protobuf.javame.c.a(2, routeStyle);
    }

    if(hasRoutePathId) {
      size += net.jarlehansen.protobuf.javame.c.a(3, routePathId);
    }

    if(hasSegmentIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(4, segmentIndex);
    }

    if(hasEdgeIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(5, edgeIndex);
    }

    if(hasPointIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(6, pointIndex);
    }

    if(hasOffset) {
      size += net.jarlehansen.protobuf.javame.c.a(7, offset);
    }

    size += getDestSize();

    return size;
  }

  @Override
  public String toString() {
    // Prints only set fields, with the destination shown through its own toString and each part
    // followed by three spaces.
    String strRet = getClass().getName() + "(";
    if(hasLastKnownHeading) {
      strRet += "lastKnownHeading" + " = " + lastKnownHeading + "   ";
    }

    if(hasRouteStyle) {
      strRet += "routeStyle" + " = " + routeStyle + "   ";
    }

    if(hasRoutePathId) {
      strRet += "routePathId" + " = " + routePathId + "   ";
    }

    if(hasSegmentIndex) {
      strRet += "segmentIndex" + " = " + segmentIndex + "   ";
    }

    if(hasEdgeIndex) {
      strRet += "edgeIndex" + " = " + edgeIndex + "   ";
    }

    if(hasPointIndex) {
      strRet += "pointIndex" + " = " + pointIndex + "   ";
    }

    if(hasOffset) {
      strRet += "offset" + " = " + offset + "   ";
    }

    if(hasDest) {
      strRet += "dest" + " = " + dest + "   ";
    }

    strRet += ")";
    return strRet;
  }
}
