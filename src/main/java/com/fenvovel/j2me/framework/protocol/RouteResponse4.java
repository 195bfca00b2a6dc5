/*
 * Holds an immutable route response and converts it to and from the field-numbered binary form of
 * the net.jarlehansen javame library. parseFrom reads field numbers from a reader and hands each
 * one to readField. readField decodes scalars directly, and it decodes each nested message by
 * running that type's own field parser over the embedded byte array. Results collect in a
 * RouteResponseBuilder4, whose build() produces this class. For output, b() computes the encoded
 * size and a(output) writes the same fields in the same order, so the two must always be changed
 * together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Route response message. Fields 1-3 are scalars and fields 4-8 are nested messages. Map tiles
 * (field 6) is repeated and has no has-flag, as are the audio and data ids the route refers to
 * (fields 9 and 10, one int per occurrence).
 */
public final class RouteResponse4 extends net.jarlehansen.protobuf.javame.a {
  /**
   * Each has-flag records whether the builder's setter ran for that field. When it did not, the
   * value field keeps its Java default of 0 or null and is left out of size, output and toString.
   */
  private final boolean hasStatus;
  private final boolean hasErrorMessage;
  private final boolean hasInterStreetName;
  private final boolean hasMultiRoutes;
  private final boolean hasRouteAudio;
  private final boolean hasSpt;
  private final boolean hasGeocodeStop;
  private final int status;
  private final String errorMessage;
  private final String interStreetName;
  private final RouteResponse3 multiRoutes;
  private final AudioRoute routeAudio;
  /**
   * This is the builder's own Vector, not a copy, so later addMapTiles calls on the same builder
   * also show up here.
   */
  private final Vector mapTiles;
  private final SptInfo spt;
  private final RoutePoint geocodeStop;
  /**
   * audioIds and dataIds hold Integer objects and, like mapTiles, are the builder's own Vectors
   * taken by reference.
   */
  private final Vector audioIds;
  private final Vector dataIds;
  /**
   * One tag handler from the library factory is shared by every reader this class creates,
   * including the readers for nested payloads.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  /**
   * Copies every scalar, nested value and flag from the builder, but the three Vectors are taken
   * by reference.
   */
  RouteResponse4(RouteResponseBuilder4 builder) {
    this.status = builder.status;
    this.hasStatus = builder.hasStatus;
    this.errorMessage = builder.errorMessage;
    this.hasErrorMessage = builder.hasErrorMessage;
    this.interStreetName = builder.interStreetName;
    this.hasInterStreetName = builder.hasInterStreetName;
    this.multiRoutes = builder.multiRoutes;
    this.hasMultiRoutes = builder.hasMultiRoutes;
    this.routeAudio = builder.routeAudio;
    this.hasRouteAudio = builder.hasRouteAudio;
    this.mapTiles = builder.mapTiles;
    this.spt = builder.spt;
    this.hasSpt = builder.hasSpt;
    this.geocodeStop = builder.geocodeStop;
    this.hasGeocodeStop = builder.hasGeocodeStop;
    this.audioIds = builder.audioIds;
    this.dataIds = builder.dataIds;
  }

  /**
   * Reads field numbers until nextFieldNumber returns zero or less. A number that readField does
   * not accept is passed to reader.b() and the loop goes on, so here an unknown field does not end
   * parsing, unlike in the nested loops. Input with no fields gives a message with every flag
   * false and empty lists.
   */
  static RouteResponse4 parseFrom(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
    int fieldNumber = nextFieldNumber(reader);
    RouteResponseBuilder4 builder = newBuilder();

    for(; fieldNumber > 0; fieldNumber = nextFieldNumber(reader)) {
      if(!readField(reader, builder, fieldNumber)) {
        reader.b();
      }
    }

    return builder.build();
  }

  /**
   * Wraps the bytes in a library reader that uses the shared tag handler, then parses them as a
   * whole message.
   */
  public static RouteResponse4 parseFrom(byte[] data) throws IOException {
    return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
  }

  public static RouteResponseBuilder4 newBuilder() {
    return new RouteResponseBuilder4();
  }

  /**
   * Returns true when fieldNumber is 1 to 10 and its value has been read into builder, and false
   * otherwise so the caller decides what to do. For nested fields, reader.g(n) yields one byte
   * array per occurrence, and each array gets a fresh builder and reader.
   */
  static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, RouteResponseBuilder4 builder, int fieldNumber) throws IOException {
    boolean handled;
    switch(fieldNumber) {
      case 1:
        builder.setStatus(reader.a(fieldNumber));
        handled = true;
        break;
      case 2:
        builder.setErrorMessage(reader.b(fieldNumber));
        handled = true;
        break;
      case 3:
        builder.setInterStreetName(reader.b(fieldNumber));
        handled = true;
        break;
      case 4: {
        Vector messages = reader.g(4);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          RouteResponseBuilder3 routesBuilder = RouteResponse3.newBuilder();
          net.jarlehansen.protobuf.javame.input.a nestedReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // reads nested fields until an unhandled or terminating tag
          for(boolean more = true; more; more = RouteResponse3.parseField(nestedReader, routesBuilder, nextFieldNumber(nestedReader))) {
          }
          // Each occurrence replaces the previous one, so if field 4 arrives twice only the second
          // RouteResponse3 is kept and the two are not merged.
          builder.setMultiRoutes(routesBuilder.build());
        }
        handled = true;
        break;
      }
      case 5: {
        Vector messages = reader.g(5);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          AudioRouteBuilder audioBuilder = AudioRoute.newBuilder();
          net.jarlehansen.protobuf.javame.input.a nestedReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // Reading stops at the first field number AudioRoute.parseField does not handle, and any
          // later fields in data are not read.
          for(boolean more = true; more; more = AudioRoute.parseField(nestedReader, audioBuilder, nextFieldNumber(nestedReader))) {
          }
          // As with field 4, a later occurrence of field 5 overwrites an earlier one.
          builder.setRouteAudio(audioBuilder.build());
        }
        handled = true;
        break;
      }
      case 6: {
        Vector messages = reader.g(6);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          MapTileBuilder tileBuilder = MapTile.newBuilder();
          net.jarlehansen.protobuf.javame.input.a nestedReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // Stops at the first field number MapTile.parseField does not handle.
          for(boolean more = true; more; more = MapTile.parseField(nestedReader, tileBuilder, nextFieldNumber(nestedReader))) {
          }
          // Field 6 is the only nested field whose occurrences all accumulate, kept in arrival
          // order.
          builder.addMapTiles(tileBuilder.build());
        }
        handled = true;
        break;
      }
      case 7: {
        Vector messages = reader.g(7);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          SptInfoBuilder sptBuilder = SptInfo.newBuilder();
          net.jarlehansen.protobuf.javame.input.a nestedReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // Runs SptInfo.readField until it returns false, which happens at the first field number
          // outside 1 to 5.
          for(boolean more = true; more; more = SptInfo.readField(nestedReader, sptBuilder, nextFieldNumber(nestedReader))) {
          }
          // A later field 7 payload replaces the earlier SptInfo.
          builder.setSpt(sptBuilder.build());
        }
        handled = true;
        break;
      }
      case 8: {
        Vector messages = reader.g(8);
        for(int index = 0; index < messages.size(); index++) {
          byte[] data = (byte[]) messages.elementAt(index);
          AddressBuilder addressBuilder = RoutePoint.newBuilder();
          net.jarlehansen.protobuf.javame.input.a nestedReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
          // Stops at the first field number RoutePoint.mergeField does not handle.
          for(boolean more = true; more; more = RoutePoint.mergeField(nestedReader, addressBuilder, nextFieldNumber(nestedReader))) {
          }
          // A later field 8 payload replaces the earlier RoutePoint.
          builder.setGeocodeStop(addressBuilder.build());
        }
        handled = true;
        break;
      }
      case 9:
        // Each occurrence of field 9 appends one value, and duplicates are kept.
        builder.addAudioId(reader.a(9));
        handled = true;
        break;
      case 10:
        // Each occurrence of field 10 appends one value, and duplicates are kept.
        builder.addDataId(reader.a(10));
        handled = true;
        break;
      default:
        // Any number outside 1 to 10 returns false, and nothing is read from reader.
        handled = false;
        break;
    }
    return handled;
  }

  /**
   * Delegates to reader.a(). parseFrom treats a result of zero or less as the end of input.
   */
  static int nextFieldNumber(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
    return reader.a();
  }

  /**
   * Sums the encoded sizes of fields 4 to 10. A nested message counts only when its flag is set
   * and adds c.b(n, nested.b()), matching the output.b(n, nested.b()) that a() writes. The
   * repeated fields are passed to the library whether or not they are empty, with the same second
   * arguments (8 and 2) that a() uses.
   */
  private int nestedMessagesSize() {
    int size = 0;
    if(this.hasMultiRoutes) {
      size += net.jarlehansen.protobuf.javame.c.b(4, this.multiRoutes.b());
    }

    if(this.hasRouteAudio) {
      size += net.jarlehansen.protobuf.javame.c.b(5, this.routeAudio.b());
    }

    size += net.jarlehansen.protobuf.javame.c.a(6, 8, this.mapTiles);
    if(this.hasSpt) {
      size += net.jarlehansen.protobuf.javame.c.b(7, this.spt.b());
    }

    if(this.hasGeocodeStop) {
      size += net.jarlehansen.protobuf.javame.c.b(8, this.geocodeStop.b());
    }

    size += net.jarlehansen.protobuf.javame.c.a(9, 2, this.audioIds);
    size += net.jarlehansen.protobuf.javame.c.a(10, 2, this.dataIds);

    return size;
  }

  /**
   * Gives the encoded length of the whole message: fields 1 to 3 when flagged, plus
   * nestedMessagesSize(). A writer of an enclosing message emits this number before calling
   * a(output), as a() below does for its own nested fields, so it must equal the bytes a(output)
   * produces.
   */
  @Override
  public int b() {
    int size = 0;
    if(this.hasStatus) {
      size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
    }

    if(this.hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
    }

    if(this.hasInterStreetName) {
      size += net.jarlehansen.protobuf.javame.c.a(3, this.interStreetName);
    }

    return size + this.nestedMessagesSize();
  }

  /**
   * Returns 0 when field 1 was absent. No has-flag accessor exists, so an absent value and a zero
   * look alike.
   */
  public int getStatus() {
    return this.status;
  }

  /**
   * Returns null when field 2 was absent.
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }

  /**
   * Returns null when field 4 never arrived, and otherwise the last occurrence read.
   */
  public RouteResponse3 getMultiRoutes() {
    return this.multiRoutes;
  }

  public AudioRoute getRouteAudio() {
    return this.routeAudio;
  }

  /**
   * Returns the live Vector of MapTile objects shared with the builder, so changes made through it
   * affect later size and output.
   */
  public Vector getTiles() {
    return this.mapTiles;
  }

  /**
   * Integer ids, in arrival order.
   */
  public Vector getAudioIds() {
    return this.audioIds;
  }

  public Vector getDataIds() {
    return this.dataIds;
  }

  /**
   * Returns field 8, the geocodeStop RoutePoint, or null when it is absent.
   */
  public RoutePoint getAddress() {
    return this.geocodeStop;
  }

  /**
   * Writes fields in ascending number order under the same conditions b() checks. A nested message
   * goes out as output.b(n, size) followed by that message's own a(output), so size must come from
   * b() of the same object. Fields 6, 9 and 10 are handed to the output every time, even when
   * their Vectors are empty.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(this.hasStatus) {
      output.a(1, this.status);
    }

    if(this.hasErrorMessage) {
      output.a(2, this.errorMessage);
    }

    if(this.hasInterStreetName) {
      output.a(3, this.interStreetName);
    }

    if(this.hasMultiRoutes) {
      output.b(4, this.multiRoutes.b());
      this.multiRoutes.a(output);
    }

    if(this.hasRouteAudio) {
      output.b(5, this.routeAudio.b());
      this.routeAudio.a(output);
    }

    output.a(6, 8, this.mapTiles);
    if(this.hasSpt) {
      output.b(7, this.spt.b());
      this.spt.a(output);
    }

    if(this.hasGeocodeStop) {
      output.b(8, this.geocodeStop.b());
      this.geocodeStop.a(output);
    }
    output.a(9, 2, this.audioIds);
    output.a(10, 2, this.dataIds);
  }

  /**
   * Builds the class name, then "(", then name = value followed by three spaces for each flagged
   * field and always for mapTiles, then ")". Nested messages contribute their own toString text.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(this.getClass().getName()).append("(");
    if(this.hasStatus) {
      builder.append("status").append(" = ").append(this.status).append("   ");
    }

    if(this.hasErrorMessage) {
      builder.append("errorMessage").append(" = ").append(this.errorMessage).append("   ");
    }

    if(this.hasInterStreetName) {
      builder.append("interStreetName").append(" = ").append(this.interStreetName).append("   ");
    }

    if(this.hasMultiRoutes) {
      builder.append("multiRoutes").append(" = ").append(this.multiRoutes).append("   ");
    }

    if(this.hasRouteAudio) {
      builder.append("routeAudio").append(" = ").append(this.routeAudio).append("   ");
    }

    builder.append("mapTiles").append(" = ").append(this.mapTiles).append("   ");
    if(this.hasSpt) {
      builder.append("spt").append(" = ").append(this.spt).append("   ");
    }

    if(this.hasGeocodeStop) {
      builder.append("geocodeStop").append(" = ").append(this.geocodeStop).append("   ");
    }

    builder.append(")");
    return builder.toString();
  }
}
