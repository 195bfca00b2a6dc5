/*
 * Holds an immutable response with a status, an error message and one ServiceList mapping, each
 * with a has-flag. parseFrom(byte[]) wraps the bytes in an input reader, loops readTag and
 * parseField into a ServiceMappingResponseBuilder, and builds the result. a(output) and b() go
 * back over fields 1 to 3 under the same flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceMappingResponse extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final ServiceList serviceMapping;
  private final boolean hasServiceMapping;

  ServiceMappingResponse(ServiceMappingResponseBuilder builder) {
    status = builder.status;
    hasStatus = builder.hasStatus;
    errorMessage = builder.errorMessage;
    hasErrorMessage = builder.hasErrorMessage;
    serviceMapping = builder.serviceMapping;
    hasServiceMapping = builder.hasServiceMapping;
  }

  /**
   * Ends when readTag returns zero or less; a tag that parseField rejects leads to input.b()
   * before the next read.
   */
  static ServiceMappingResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
    int fieldTag = readTag(input);
    ServiceMappingResponseBuilder builder = ServiceMappingResponse.newBuilder();

    while(fieldTag > 0) {
      if(!parseField(input, builder, fieldTag)) {
        input.b();
      }

      fieldTag = readTag(input);
    }

    return builder.build();
  }

  public static ServiceMappingResponse parseFrom(byte[] bytes) throws IOException {
    return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
  }

  public static ServiceMappingResponseBuilder newBuilder() {
    return new ServiceMappingResponseBuilder();
  }

  /**
   * Accepts field numbers 1 to 3 and returns false for anything else.
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ServiceMappingResponseBuilder builder, int fieldNumber) throws IOException {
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
      	// Each element of the Vector is parsed as a separate ServiceList and passed to
      	// setServiceMapping, so with several elements only the last one built is kept; with none,
      	// the mapping stays unset, yet result is still true.
      	Vector l_DefaultRouteOptionsList = input.g(3);
      	for (int i = 0; i < l_DefaultRouteOptionsList.size(); ++i) {
	        byte[] bytes = (byte[])l_DefaultRouteOptionsList.elementAt(i);
	        net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
	    
	        ServiceListBuilder subBuilder = ServiceList.newBuilder();
	        // read sub-message fields until one is not recognised
	        boolean done = false;
	        while(!done) {
	          // Calls ServiceList.mergeField, not a parseField method, on each tag read from
	          // subInput.
	          done = !ServiceList.mergeField(subInput, subBuilder, readTag(subInput));
	        }
	        builder.setServiceMapping(subBuilder.build());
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

  /**
   * Returns c.b(3, serviceMapping.b()) when the mapping is set, else 0.
   */
  private int getServiceMappingSize() {
    int size = 0;
    if(hasServiceMapping) {
      size += net.jarlehansen.protobuf.javame.c.b(3, serviceMapping.b());
    }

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

    if(hasServiceMapping) {
      // Hands the nested total to output.b before serviceMapping.a(output) runs on the same
      // output, matching the field-3 term of getServiceMappingSize.
      output.b(3, serviceMapping.b());
      serviceMapping.a(output);
    }
  }

  @Override
  public int b() {
    int size = 0;
    if(hasStatus) {
      size += net.jarlehansen.protobuf.javame.c.a(1, status);
    }

    if(hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
    }

    size += getServiceMappingSize();

    return size;
  }

  /**
   * Returns 0 if status was never set, since the has-flag is not checked.
   */
  public int getStatus() {
    return status;
  }

  public ServiceList getServiceMapping() {
    return serviceMapping;
  }

  @Override
  public String toString() {
    // Includes only set fields, with the mapping shown through its own toString.
    String strRet = getClass().getName() + "(";
    if(hasStatus) {
      strRet += "status" + " = " + status + "   ";
    }

    if(hasErrorMessage) {
      strRet += "errorMessage" + " = " + errorMessage + "   ";
    }

    if(hasServiceMapping) {
      strRet += "serviceMapping" + " = " + serviceMapping + "   ";
    }

    strRet += ")";
    return strRet;
  }
}
