/*
 * Holds an immutable route segment of up to sixteen fields and converts it to and from the
 * field-numbered binary form of the net.jarlehansen javame library. There is no parseFrom here. A
 * caller creates a RouteSegmentBuilder, feeds readField one field number at a time from
 * nextFieldNumber until it returns false, then calls build(). Fields 1 to 15 are scalars read with
 * reader.a, b, c or f to suit each setter's type, and field 16 is a nested LanePatterns parsed
 * from its own byte array. b() and a(output) must agree on which fields are present and in what
 * order, because an enclosing writer emits b() as the length before a(output).
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteSegment extends net.jarlehansen.protobuf.javame.a {
  /**
   * Each has-flag records whether the builder's setter ran for that field. An unset field keeps 0,
   * false or null and is left out of size, output and toString.
   */
  private final boolean hasLength;
  private final boolean hasTurnType;
  private final boolean hasCalculatedLength;
  private final boolean hasDistanceToDest;
  private final boolean hasStreetNameId;
  private final boolean hasStreetAliasId;
  private final boolean hasStreetName;
  private final boolean hasStreetAlias;
  private final boolean hasRoadType;
  private final boolean hasSpeedLimit;
  private final boolean hasSegmentType;
  private final boolean hasBoundingBoxInfo;
  private final boolean hasEdgeId;
  private final boolean hasExitNumber;
  private final boolean hasExitName;
  private final boolean hasLaneInfo;
  private final int length;
  private final int turnType;
  private final int calculatedLength;
  private final int distanceToDest;
  private final int streetNameId;
  private final int streetAliasId;
  private final String streetName;
  private final String streetAlias;
  private final int roadType;
  private final int speedLimit;
  private final int segmentType;
  private final boolean boundingBoxInfo;
  /**
   * A library value of type javame.b, read with reader.f, the same call SptInfo uses for its field
   * 5.
   */
  private final net.jarlehansen.protobuf.javame.b edgeId;
  private final int exitNumber;
  private final String exitName;
  private final LanePatterns laneInfo;
  /**
   * Used only for the readers created over lane payloads in field 16.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  /**
   * Copies all sixteen values and flags, so a later setter call on the builder does not change
   * this segment.
   */
  RouteSegment(RouteSegmentBuilder builder) {
    this.length = builder.length;
    this.hasLength = builder.hasLength;
    this.turnType = builder.turnType;
    this.hasTurnType = builder.hasTurnType;
    this.calculatedLength = builder.calculatedLength;
    this.hasCalculatedLength = builder.hasCalculatedLength;
    this.distanceToDest = builder.distanceToDest;
    this.hasDistanceToDest = builder.hasDistanceToDest;
    this.streetNameId = builder.streetNameId;
    this.hasStreetNameId = builder.hasStreetNameId;
    this.streetAliasId = builder.streetAliasId;
    this.hasStreetAliasId = builder.hasStreetAliasId;
    this.streetName = builder.streetName;
    this.hasStreetName = builder.hasStreetName;
    this.streetAlias = builder.streetAlias;
    this.hasStreetAlias = builder.hasStreetAlias;
    this.roadType = builder.roadType;
    this.hasRoadType = builder.hasRoadType;
    this.speedLimit = builder.speedLimit;
    this.hasSpeedLimit = builder.hasSpeedLimit;
    this.segmentType = builder.segmentType;
    this.hasSegmentType = builder.hasSegmentType;
    this.boundingBoxInfo = builder.boundingBoxInfo;
    this.hasBoundingBoxInfo = builder.hasBoundingBoxInfo;
    this.edgeId = builder.edgeId;
    this.hasEdgeId = builder.hasEdgeId;
    this.exitNumber = builder.exitNumber;
    this.hasExitNumber = builder.hasExitNumber;
    this.exitName = builder.exitName;
    this.hasExitName = builder.hasExitName;
    this.laneInfo = builder.laneInfo;
    this.hasLaneInfo = builder.hasLaneInfo;
  }

  /**
   * Returns reader.a() as the next field number. The lane loop uses it, and so can any caller that
   * drives readField.
   */
  static int nextFieldNumber(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
    return reader.a();
  }

  public static RouteSegmentBuilder newBuilder() {
    return new RouteSegmentBuilder();
  }

  /**
   * Returns true after reading a field numbered 1 to 16 into builder, and false for any other
   * number, in which case reader is not touched. For example, a tag for field 12 reads a boolean
   * with reader.c and sets hasBoundingBoxInfo, while field 13 reads with reader.f.
   */
  static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, RouteSegmentBuilder builder, int fieldNumber) throws IOException {
    boolean handled;
    switch(fieldNumber) {
      case 1:
        builder.setLength(reader.a(fieldNumber));
        handled = true;
        break;
      case 2:
        builder.setTurnType(reader.a(fieldNumber));
        handled = true;
        break;
      case 3:
        builder.setCalculatedLength(reader.a(fieldNumber));
        handled = true;
        break;
      case 4:
        builder.setDistanceToDest(reader.a(fieldNumber));
        handled = true;
        break;
      case 5:
        builder.setStreetNameId(reader.a(fieldNumber));
        handled = true;
        break;
      case 6:
        builder.setStreetAliasId(reader.a(fieldNumber));
        handled = true;
        break;
      case 7:
        builder.setStreetName(reader.b(fieldNumber));
        handled = true;
        break;
      case 8:
        builder.setStreetAlias(reader.b(fieldNumber));
        handled = true;
        break;
      case 9:
        builder.setRoadType(reader.a(fieldNumber));
        handled = true;
        break;
      case 10:
        builder.setSpeedLimit(reader.a(fieldNumber));
        handled = true;
        break;
      case 11:
        builder.setSegmentType(reader.a(fieldNumber));
        handled = true;
        break;
      case 12:
        builder.setBoundingBoxInfo(reader.c(fieldNumber));
        handled = true;
        break;
      case 13:
        builder.setEdgeId(reader.f(fieldNumber));
        handled = true;
        break;
      case 14:
        builder.setExitNumber(reader.a(fieldNumber));
        handled = true;
        break;
      case 15:
        builder.setExitName(reader.b(fieldNumber));
        handled = true;
        break;
      case 16: {
        // reader.g(16) gives one byte array per occurrence of the lane field.
        Vector messages = reader.g(16);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          LanePatternsBuilder laneBuilder = LanePatterns.newBuilder();
          net.jarlehansen.protobuf.javame.input.a laneReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // reads nested fields until an unhandled or terminating tag
          for(boolean more = true; more; more = LanePatterns.readField(laneReader, laneBuilder, nextFieldNumber(laneReader))) {
          }
          // A later lane entry replaces an earlier one, so only the last LanePatterns read is
          // kept.
          builder.setLaneInfo(laneBuilder.build());
        }
        handled = true;
        break;
      }
      default:
        // Unknown numbers are left for the caller to handle.
        handled = false;
        break;
    }
    return handled;
  }

  /**
   * Field 16 is the only nested field. When present it counts as c.b(16, laneInfo.b()), which
   * matches the output.b(16, ...) write in a().
   */
  private int nestedMessagesSize() {
    int size = 0;
    if(this.hasLaneInfo) {
      size += net.jarlehansen.protobuf.javame.c.b(16, this.laneInfo.b());
    }

    return size;
  }

  /**
   * Gives the total encoded length: each flagged scalar among fields 1 to 15, plus the lane field.
   * A field whose setter never ran adds nothing, so a segment from a fresh builder has size 0.
   */
  @Override
  public int b() {
    int size = 0;
    if(this.hasLength) {
      size += net.jarlehansen.protobuf.javame.c.a(1, this.length);
    }

    if(this.hasTurnType) {
      size += net.jarlehansen.protobuf.javame.c.a(2, this.turnType);
    }

    if(this.hasCalculatedLength) {
      size += net.jarlehansen.protobuf.javame.c.a(3, this.calculatedLength);
    }

    if(this.hasDistanceToDest) {
      size += net.jarlehansen.protobuf.javame.c.a(4, this.distanceToDest);
    }

    if(this.hasStreetNameId) {
      size += net.jarlehansen.protobuf.javame.c.a(5, this.streetNameId);
    }

    if(this.hasStreetAliasId) {
      size += net.jarlehansen.protobuf.javame.c.a(6, this.streetAliasId);
    }

    if(this.hasStreetName) {
      size += net.jarlehansen.protobuf.javame.c.a(7, this.streetName);
    }

    if(this.hasStreetAlias) {
      size += net.jarlehansen.protobuf.javame.c.a(8, this.streetAlias);
    }

    if(this.hasRoadType) {
      size += net.jarlehansen.protobuf.javame.c.a(9, this.roadType);
    }

    if(this.hasSpeedLimit) {
      size += net.jarlehansen.protobuf.javame.c.a(10, this.speedLimit);
    }

    if(this.hasSegmentType) {
      size += net.jarlehansen.protobuf.javame.c.a(11, this.segmentType);
    }

    if(this.hasBoundingBoxInfo) {
      size += net.jarlehansen.protobuf.javame.c.a(12, this.boundingBoxInfo);
    }

    if(this.hasEdgeId) {
      size += net.jarlehansen.protobuf.javame.c.a(13, this.edgeId);
    }

    if(this.hasExitNumber) {
      size += net.jarlehansen.protobuf.javame.c.a(14, this.exitNumber);
    }

    if(this.hasExitName) {
      size += net.jarlehansen.protobuf.javame.c.a(15, this.exitName);
    }

    return size + this.nestedMessagesSize();
  }

  /**
   * Returns 0 when field 1 was absent. No has-flag accessor exists, so an absent value and a zero
   * look alike.
   */
  public int getLength() {
    return this.length;
  }

  public int getTurnType() {
    return this.turnType;
  }

  public int getDistanceToDest() {
    return this.distanceToDest;
  }

  public int getCalculatedLength() {
    return this.streetNameId;
  }

  public int getStreetAliasId() {
    return this.streetAliasId;
  }

  /**
   * Returns null when field 7 was absent.
   */
  public String getStreetName() {
    return this.streetName;
  }

  public String getStreetAlias() {
    return this.streetAlias;
  }

  public int getRoadType() {
    return this.roadType;
  }

  public int getSpeedLimit() {
    return this.speedLimit;
  }

  public int getSegmentType() {
    return this.segmentType;
  }

  /**
   * Returns null when field 13 was absent.
   */
  public net.jarlehansen.protobuf.javame.b getEdgeId() {
    return this.edgeId;
  }

  public int getExitNumber() {
    return this.exitNumber;
  }

  public String getExitName() {
    return this.exitName;
  }

  /**
   * Returns null when field 16 never arrived, and otherwise the last lane entry read.
   */
  public LanePatterns getLaneInfo() {
    return this.laneInfo;
  }

  /**
   * Writes flagged fields 1 to 16 in ascending order, each guarded by the same flag as in b(). The
   * lane field goes out as its length from laneInfo.b(), followed by the lane message's own
   * a(output). That length must therefore equal what laneInfo.a writes.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(this.hasLength) {
      output.a(1, this.length);
    }

    if(this.hasTurnType) {
      output.a(2, this.turnType);
    }

    if(this.hasCalculatedLength) {
      output.a(3, this.calculatedLength);
    }

    if(this.hasDistanceToDest) {
      output.a(4, this.distanceToDest);
    }

    if(this.hasStreetNameId) {
      output.a(5, this.streetNameId);
    }

    if(this.hasStreetAliasId) {
      output.a(6, this.streetAliasId);
    }

    if(this.hasStreetName) {
      output.a(7, this.streetName);
    }

    if(this.hasStreetAlias) {
      output.a(8, this.streetAlias);
    }

    if(this.hasRoadType) {
      output.a(9, this.roadType);
    }

    if(this.hasSpeedLimit) {
      output.a(10, this.speedLimit);
    }

    if(this.hasSegmentType) {
      output.a(11, this.segmentType);
    }

    if(this.hasBoundingBoxInfo) {
      output.a(12, this.boundingBoxInfo);
    }

    if(this.hasEdgeId) {
      output.a(13, this.edgeId);
    }

    if(this.hasExitNumber) {
      output.a(14, this.exitNumber);
    }

    if(this.hasExitName) {
      output.a(15, this.exitName);
    }

    if(this.hasLaneInfo) {
      output.b(16, this.laneInfo.b());
      this.laneInfo.a(output);
    }
  }

  /**
   * Emits only flagged fields, as name = value with three trailing spaces each, between "(" and
   * ")". A segment with only length 120 set gives the full class name followed by "(length = 120
   * )".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(this.getClass().getName()).append("(");
    if(this.hasLength) {
      builder.append("length").append(" = ").append(this.length).append("   ");
    }

    if(this.hasTurnType) {
      builder.append("turnType").append(" = ").append(this.turnType).append("   ");
    }

    if(this.hasCalculatedLength) {
      builder.append("calculatedLength").append(" = ").append(this.calculatedLength).append("   ");
    }

    if(this.hasDistanceToDest) {
      builder.append("distanceToDest").append(" = ").append(this.distanceToDest).append("   ");
    }

    if(this.hasStreetNameId) {
      builder.append("streetNameId").append(" = ").append(this.streetNameId).append("   ");
    }

    if(this.hasStreetAliasId) {
      builder.append("streetAliasId").append(" = ").append(this.streetAliasId).append("   ");
    }

    if(this.hasStreetName) {
      builder.append("streetName").append(" = ").append(this.streetName).append("   ");
    }

    if(this.hasStreetAlias) {
      builder.append("streetAlias").append(" = ").append(this.streetAlias).append("   ");
    }

    if(this.hasRoadType) {
      builder.append("roadType").append(" = ").append(this.roadType).append("   ");
    }

    if(this.hasSpeedLimit) {
      builder.append("speedLimit").append(" = ").append(this.speedLimit).append("   ");
    }

    if(this.hasSegmentType) {
      builder.append("segmentType").append(" = ").append(this.segmentType).append("   ");
    }

    if(this.hasBoundingBoxInfo) {
      builder.append("hasBoundingBoxInfo").append(" = ").append(this.boundingBoxInfo).append("   ");
    }

    if(this.hasEdgeId) {
      builder.append("edgeID").append(" = ").append(this.edgeId).append("   ");
    }

    if(this.hasExitNumber) {
      builder.append("exitNumber").append(" = ").append(this.exitNumber).append("   ");
    }

    if(this.hasExitName) {
      builder.append("exitName").append(" = ").append(this.exitName).append("   ");
    }

    if(this.hasLaneInfo) {
      builder.append("laneInfo").append(" = ").append(this.laneInfo).append("   ");
    }

    builder.append(")");
    return builder.toString();
  }
}
