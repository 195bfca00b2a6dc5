/*
 * Holds an immutable record of five scalar fields and converts it to and from the field-numbered
 * form of the net.jarlehansen javame library. The five fields are a selected route path id, edge
 * start and end indexes, a raw size and a javame.b value. RouteResponse4 builds one from each
 * field 7 payload, calling readField repeatedly with a fresh SptInfoBuilder until it returns
 * false. b() and a(output) cover the same flagged fields in the same order, and none of the fields
 * is nested.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

public final class SptInfo extends net.jarlehansen.protobuf.javame.a {
  /**
   * Each has-flag records whether the builder's setter ran, and an unset field is left out of
   * size, output and toString.
   */
  private final boolean hasSelectedRoutePathId;
  private final boolean hasEdgeStartIndex;
  private final boolean hasEdgeEndIndex;
  private final boolean hasRawSPTSize;
  private final boolean hasBinData;
  private final int selectedRoutePathId;
  private final int edgeStartIndex;
  private final int edgeEndIndex;
  private final int rawSPTSize;
  private final net.jarlehansen.protobuf.javame.b binData;
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  /**
   * Copies all five values and flags, so later setter calls on the builder do not change this
   * object.
   */
  SptInfo(SptInfoBuilder builder) {
    this.selectedRoutePathId = builder.selectedRoutePathId;
    this.hasSelectedRoutePathId = builder.hasSelectedRoutePathId;
    this.edgeStartIndex = builder.edgeStartIndex;
    this.hasEdgeStartIndex = builder.hasEdgeStartIndex;
    this.edgeEndIndex = builder.edgeEndIndex;
    this.hasEdgeEndIndex = builder.hasEdgeEndIndex;
    this.rawSPTSize = builder.rawSPTSize;
    this.hasRawSPTSize = builder.hasRawSPTSize;
    this.binData = builder.binData;
    this.hasBinData = builder.hasBinData;
  }

  public static SptInfoBuilder newBuilder() {
    return new SptInfoBuilder();
  }

  /**
   * handled starts true and only the default case clears it. Any number outside 1 to 5 therefore
   * returns false without reading from reader, and in RouteResponse4's loop that false ends the
   * nested parse.
   */
  static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, SptInfoBuilder builder, int fieldNumber) throws IOException {
    boolean handled = true;
    switch(fieldNumber) {
      case 1:
        builder.setSelectedRoutePathId(reader.a(fieldNumber));
        break;
      case 2:
        builder.setEdgeStartIndex(reader.a(fieldNumber));
        break;
      case 3:
        builder.setEdgeEndIndex(reader.a(fieldNumber));
        break;
      case 4:
        builder.setRawSPTSize(reader.a(fieldNumber));
        break;
      case 5:
        // Field 5 uses reader.f, the same call RouteSegment uses for its edge id.
        builder.setBinData(reader.f(fieldNumber));
        break;
      default:
        handled = false;
        break;
    }
    return handled;
  }

  /**
   * Always returns 0, because none of the five fields is a nested message.
   */
  private int nestedMessagesSize() {
    return 0;
  }

  /**
   * Sums the sizes of the flagged fields. An SptInfo with no fields set has size 0, and a(output)
   * then writes nothing.
   */
  @Override
  public int b() {
    int size = 0;
    if(this.hasSelectedRoutePathId) {
      size += net.jarlehansen.protobuf.javame.c.a(1, this.selectedRoutePathId);
    }

    if(this.hasEdgeStartIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(2, this.edgeStartIndex);
    }

    if(this.hasEdgeEndIndex) {
      size += net.jarlehansen.protobuf.javame.c.a(3, this.edgeEndIndex);
    }

    if(this.hasRawSPTSize) {
      size += net.jarlehansen.protobuf.javame.c.a(4, this.rawSPTSize);
    }

    if(this.hasBinData) {
      size += net.jarlehansen.protobuf.javame.c.a(5, this.binData);
    }

    return size + this.nestedMessagesSize();
  }

  /**
   * Writes fields 1 to 5 in order under the same flags b() checks, so the written bytes match the
   * size that b() reports.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) {
    if(this.hasSelectedRoutePathId) {
      output.a(1, this.selectedRoutePathId);
    }

    if(this.hasEdgeStartIndex) {
      output.a(2, this.edgeStartIndex);
    }

    if(this.hasEdgeEndIndex) {
      output.a(3, this.edgeEndIndex);
    }

    if(this.hasRawSPTSize) {
      output.a(4, this.rawSPTSize);
    }

    if(this.hasBinData) {
      output.a(5, this.binData);
    }
  }

  /**
   * Emits only flagged fields between "(" and ")". With only edgeStartIndex 4 set, the text ends
   * in "(edgeStartIndex = 4   )".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(this.getClass().getName()).append("(");
    if(this.hasSelectedRoutePathId) {
      builder.append("selectedRoutePathId").append(" = ").append(this.selectedRoutePathId).append("   ");
    }

    if(this.hasEdgeStartIndex) {
      builder.append("edgeStartIndex").append(" = ").append(this.edgeStartIndex).append("   ");
    }

    if(this.hasEdgeEndIndex) {
      builder.append("edgeEndIndex").append(" = ").append(this.edgeEndIndex).append("   ");
    }

    if(this.hasRawSPTSize) {
      builder.append("rawSPTSize").append(" = ").append(this.rawSPTSize).append("   ");
    }

    if(this.hasBinData) {
      builder.append("binData").append(" = ").append(this.binData).append("   ");
    }

    builder.append(")");
    return builder.toString();
  }
}
