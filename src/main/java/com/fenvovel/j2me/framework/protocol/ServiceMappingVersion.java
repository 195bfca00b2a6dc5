/*
 * Holds one optional version string under field 1, filled in by ServiceMappingVersionBuilder;
 * a(output) hands it to output, and b() adds its size term only when the has-flag is set, plus
 * getExtensionSize().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class ServiceMappingVersion extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final String serviceMappingVersion;
  private final boolean hasServiceMappingVersion;

  ServiceMappingVersion(ServiceMappingVersionBuilder builder) {
    serviceMappingVersion = builder.serviceMappingVersion;
    hasServiceMappingVersion = builder.hasServiceMappingVersion;
  }

  public static ServiceMappingVersionBuilder newBuilder() {
    return new ServiceMappingVersionBuilder();
  }

  /**
   * Always returns 0, so b() equals the field-1 term alone, or 0 when the version is unset.
   */
  private int getExtensionSize() {
    int size = 0;
    return size;
  }

  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if(hasServiceMappingVersion) {
      output.a(1, serviceMappingVersion);
    }
  }

  @Override
  public int b() {
    int size = 0;
    if(hasServiceMappingVersion) {
      size += net.jarlehansen.protobuf.javame.c.a(1, serviceMappingVersion);
    }
    size += getExtensionSize();
    return size;
  }

  @Override
  public String toString() {
    // For a version "v", the string ends with "(serviceMappingVersion = v   )".
    String strRet = getClass().getName() + "(";
    if(hasServiceMappingVersion) {
      strRet += "serviceMappingVersion" + " = " + serviceMappingVersion + "   ";
    }
    strRet += ")";
    return strRet;
  }
}
