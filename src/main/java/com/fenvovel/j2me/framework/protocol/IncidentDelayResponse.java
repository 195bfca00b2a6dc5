/*
 * Holds an immutable message with a status, an error message, a total delay, an avoidability flag
 * and a Vector of TrafficAlert incidents, each scalar paired with a has-flag saying whether it was
 * set. Bytes go through parseFrom(byte[]), which loops readTag and parseField into an
 * IncidentDelayResponseBuilder and then calls build(). Going out, a(output) and b() walk the same
 * field numbers 1 to 5 under the same has-flags, so a change to one must be made in the other.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class IncidentDelayResponse extends net.jarlehansen.protobuf.javame.a {

  /**
   * One instance serves every reader this class creates, including the one made for each incident
   * entry.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final int totalDelay;
  private final boolean hasTotalDelay;
  private final boolean isIncidentAvoidable;
  private final boolean hasIsIncidentAvoidable;
  /**
   * This is the builder's own Vector, not a copy, so incidents added to that builder after build()
   * appear here too.
   */
  private final Vector incidents;

  IncidentDelayResponse(IncidentDelayResponseBuilder builder) {
    status = builder.status;
    hasStatus = builder.hasStatus;
    errorMessage = builder.errorMessage;
    hasErrorMessage = builder.hasErrorMessage;
    totalDelay = builder.totalDelay;
    hasTotalDelay = builder.hasTotalDelay;
    isIncidentAvoidable = builder.isIncidentAvoidable;
    hasIsIncidentAvoidable = builder.hasIsIncidentAvoidable;
    incidents = builder.incidents;
  }

  /**
   * Loops until readTag returns zero or less; when parseField rejects a tag, input.b() is called
   * before the next tag is read. For tags 1, 9, 0 the status is set, 9 goes to input.b(), and 0
   * ends the loop.
   */
  static IncidentDelayResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
    int fieldTag = readTag(input);
    IncidentDelayResponseBuilder builder = IncidentDelayResponse.newBuilder();

    while(fieldTag > 0) {
      if(!parseField(input, builder, fieldTag)) {
        input.b();
      }

      fieldTag = readTag(input);
    }

    return builder.build();
  }

  public static IncidentDelayResponse parseFrom(byte[] bytes) throws IOException {
    return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
  }

  public static IncidentDelayResponseBuilder newBuilder() {
    return new IncidentDelayResponseBuilder();
  }

  /**
   * Returns true only for field numbers 1 to 5; any other number leaves the builder untouched and
   * returns false, which parseFrom uses to decide whether to call input.b().
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, IncidentDelayResponseBuilder builder, int fieldNumber) throws IOException {
    boolean result = false;
    switch(fieldNumber) {
      case 1:
        builder.setStatus(input.a(fieldNumber));
        result = true;
        break;
      case 2:
        builder.setErrorMessage(input.b(fieldNumber));
        result = true;
        break;
      case 3:
        builder.setTotalDelay(input.a(fieldNumber));
        result = true;
        break;
      case 4:
        builder.setIsIncidentAvoidable(input.c(fieldNumber));
        result = true;
        break;
      case 5:
          // Each element is cast to byte[] and parsed as its own TrafficAlert, then appended in
          // the Vector's order.
          Vector l_ResultAttributeList = input.g(5);
          for (int i = 0; i < l_ResultAttributeList.size(); ++i) {
          byte[] bytes = (byte[])l_ResultAttributeList.elementAt(i);
          net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
          TrafficAlertBuilder subBuilder = TrafficAlert.newBuilder();
          // read sub-message fields until one is not recognised
          boolean done = false;
          while(!done) {
            done = !TrafficAlert.parseField(subInput, subBuilder, readTag(subInput));
          }
          builder.addIncident(subBuilder.build());
        }
        result = true;
        break;
    }

    return result;
  }

  static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
    int tag = input.a();
    return tag;
  }

  private int getIncidentsSize() {
    int size = 0;
    // Uses field number 5 and the argument 8, matching the output.a(5, 8, incidents) call in
    // a(output).
    size += net.jarlehansen.protobuf.javame.c.a(5, 8, incidents);

    return size;
  }

  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(hasStatus) {
      output.a(1, status);
    }

    if(hasErrorMessage) {
      output.a(2, errorMessage);
    }

    if(hasTotalDelay) {
      output.a(3, totalDelay);
    }

    if(hasIsIncidentAvoidable) {
      output.a(4, isIncidentAvoidable);
    }

    output.a(5, 8, incidents);
  }

  @Override
  public int b() {
    // Adds a term only for fields whose has-flag is set, plus getIncidentsSize() unconditionally;
    // with only status and totalDelay set, size is c.a(1, status) + c.a(3, totalDelay) +
    // getIncidentsSize().
    int size = 0;
    if(hasStatus) {
      size += net.jarlehansen.protobuf.javame.c.a(1, status);
    }

    if(hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
    }

    if(hasTotalDelay) {
      size += net.jarlehansen.protobuf.javame.c.a(3, totalDelay);
    }

    if(hasIsIncidentAvoidable) {
      size += net.jarlehansen.protobuf.javame.c.a(4, isIncidentAvoidable);
    }

    size += getIncidentsSize();

    return size;
  }

  /**
   * Returns 0 when field 1 was never set, since no has-flag is checked; the other getters likewise
   * give null or false.
   */
  public int getStatus() {
    return status;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public int getTotalDelay() {
    return totalDelay;
  }

  public boolean isIncidentAvoidable() {
    return isIncidentAvoidable;
  }

  public Vector getIncidents() {
    return incidents;
  }

  @Override
  public String toString() {
    // Unset scalars are left out, but incidents is always printed; each part ends with three
    // spaces, for example "status = 2   ".
    String strRet = getClass().getName() + "(";
    if(hasStatus) {
      strRet += "status" + " = " + status + "   ";
    }

    if(hasErrorMessage) {
      strRet += "errorMessage" + " = " + errorMessage + "   ";
    }

    if(hasTotalDelay) {
      strRet += "totalDelay" + " = " + totalDelay + "   ";
    }

    if(hasIsIncidentAvoidable) {
      strRet += "isIncidentAvoidable" + " = " + isIncidentAvoidable + "   ";
    }

    strRet += "incidents" + " = ";
    strRet += incidents + "   ";
    
    strRet += ")";
    return strRet;
  }
}
