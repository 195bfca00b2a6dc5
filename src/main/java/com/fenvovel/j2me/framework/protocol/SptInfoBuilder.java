/*
 * Collects the five SptInfo values. Each setter stores the value, sets its has-flag and returns
 * this, and SptInfo's constructor reads these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class SptInfoBuilder {
  boolean hasSelectedRoutePathId = false;
  boolean hasEdgeStartIndex = false;
  boolean hasEdgeEndIndex = false;
  boolean hasRawSPTSize = false;
  boolean hasBinData = false;
  int selectedRoutePathId;
  int edgeStartIndex;
  int edgeEndIndex;
  int rawSPTSize;
  net.jarlehansen.protobuf.javame.b binData;

  SptInfoBuilder() {
  }

  /**
   * Each call yields a separate SptInfo with the current values, and later setter calls do not
   * affect it.
   */
  public SptInfo build() {
    return new SptInfo(this);
  }

  public SptInfoBuilder setSelectedRoutePathId(int selectedRoutePathId) {
    this.selectedRoutePathId = selectedRoutePathId;
    this.hasSelectedRoutePathId = true;
    return this;
  }

  /**
   * A null argument still marks field 5 as present.
   */
  public SptInfoBuilder setBinData(net.jarlehansen.protobuf.javame.b binData) {
    this.binData = binData;
    this.hasBinData = true;
    return this;
  }

  public SptInfoBuilder setEdgeStartIndex(int edgeStartIndex) {
    this.edgeStartIndex = edgeStartIndex;
    this.hasEdgeStartIndex = true;
    return this;
  }

  public SptInfoBuilder setEdgeEndIndex(int edgeEndIndex) {
    this.edgeEndIndex = edgeEndIndex;
    this.hasEdgeEndIndex = true;
    return this;
  }

  public SptInfoBuilder setRawSPTSize(int rawSPTSize) {
    this.rawSPTSize = rawSPTSize;
    this.hasRawSPTSize = true;
    return this;
  }
}
