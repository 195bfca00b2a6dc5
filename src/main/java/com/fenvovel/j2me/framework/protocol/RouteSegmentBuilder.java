/*
 * Collects the sixteen route segment values for RouteSegment, whose constructor reads these
 * package-private fields directly. Every setter stores its argument, marks the matching has-flag
 * true and returns this, so calls chain and a repeated call simply overwrites the value. No setter
 * clears a flag. Once a field is set, it stays in the encoded output of every segment built
 * afterwards from this builder.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteSegmentBuilder {
  /**
   * All flags start false, so build() on a fresh builder yields a segment with no fields and an
   * encoded size of 0.
   */
  boolean hasLength = false;
  boolean hasTurnType = false;
  boolean hasCalculatedLength = false;
  boolean hasDistanceToDest = false;
  boolean hasStreetNameId = false;
  boolean hasStreetAliasId = false;
  boolean hasStreetName = false;
  boolean hasStreetAlias = false;
  boolean hasRoadType = false;
  boolean hasSpeedLimit = false;
  boolean hasSegmentType = false;
  boolean hasBoundingBoxInfo = false;
  boolean hasEdgeId = false;
  boolean hasExitNumber = false;
  boolean hasExitName = false;
  boolean hasLaneInfo = false;
  int length;
  int turnType;
  int calculatedLength;
  int distanceToDest;
  int streetNameId;
  int streetAliasId;
  String streetName;
  String streetAlias;
  int roadType;
  int speedLimit;
  int segmentType;
  boolean boundingBoxInfo;
  net.jarlehansen.protobuf.javame.b edgeId;
  int exitNumber;
  String exitName;
  LanePatterns laneInfo;

  /**
   * Package-private, and obtained through RouteSegment.newBuilder().
   */
  RouteSegmentBuilder() {
  }

  /**
   * Each call makes a new segment holding the current values. One builder can therefore produce
   * several segments that differ only by the setters called in between.
   */
  public RouteSegment build() {
    return new RouteSegment(this);
  }

  public RouteSegmentBuilder setLength(int length) {
    this.length = length;
    this.hasLength = true;
    return this;
  }

  /**
   * RouteSegment.readField calls this once per lane occurrence, so the last one read wins.
   */
  public RouteSegmentBuilder setLaneInfo(LanePatterns laneInfo) {
    this.laneInfo = laneInfo;
    this.hasLaneInfo = true;
    return this;
  }

  public RouteSegmentBuilder setStreetName(String streetName) {
    this.streetName = streetName;
    this.hasStreetName = true;
    return this;
  }

  /**
   * Stores the reference as given, and a null argument still sets hasEdgeId.
   */
  public RouteSegmentBuilder setEdgeId(net.jarlehansen.protobuf.javame.b edgeId) {
    this.edgeId = edgeId;
    this.hasEdgeId = true;
    return this;
  }

  /**
   * The flag marks presence and boundingBoxInfo holds the value, so setting false still puts field
   * 12 into the output.
   */
  public RouteSegmentBuilder setBoundingBoxInfo(boolean boundingBoxInfo) {
    this.boundingBoxInfo = boundingBoxInfo;
    this.hasBoundingBoxInfo = true;
    return this;
  }

  public RouteSegmentBuilder setTurnType(int turnType) {
    this.turnType = turnType;
    this.hasTurnType = true;
    return this;
  }

  public RouteSegmentBuilder setStreetAlias(String streetAlias) {
    this.streetAlias = streetAlias;
    this.hasStreetAlias = true;
    return this;
  }

  public RouteSegmentBuilder setCalculatedLength(int calculatedLength) {
    this.calculatedLength = calculatedLength;
    this.hasCalculatedLength = true;
    return this;
  }

  public RouteSegmentBuilder setExitName(String exitName) {
    this.exitName = exitName;
    this.hasExitName = true;
    return this;
  }

  public RouteSegmentBuilder setDistanceToDest(int distanceToDest) {
    this.distanceToDest = distanceToDest;
    this.hasDistanceToDest = true;
    return this;
  }

  /**
   * Fills field 5, which b() and a(output) include once this has run.
   */
  public RouteSegmentBuilder setStreetNameId(int streetNameId) {
    this.streetNameId = streetNameId;
    this.hasStreetNameId = true;
    return this;
  }

  public RouteSegmentBuilder setStreetAliasId(int streetAliasId) {
    this.streetAliasId = streetAliasId;
    this.hasStreetAliasId = true;
    return this;
  }

  public RouteSegmentBuilder setRoadType(int roadType) {
    this.roadType = roadType;
    this.hasRoadType = true;
    return this;
  }

  public RouteSegmentBuilder setSpeedLimit(int speedLimit) {
    this.speedLimit = speedLimit;
    this.hasSpeedLimit = true;
    return this;
  }

  public RouteSegmentBuilder setSegmentType(int segmentType) {
    this.segmentType = segmentType;
    this.hasSegmentType = true;
    return this;
  }

  public RouteSegmentBuilder setExitNumber(int exitNumber) {
    this.exitNumber = exitNumber;
    this.hasExitNumber = true;
    return this;
  }
}
