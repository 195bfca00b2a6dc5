/*
 * Holds a settings envelope as an immutable message: a version string (1), a time stamp (2) and an
 * embedded DetailListResponse (3), each with a flag. a(output) passes the flagged fields on in
 * number order, with the embedded one last. b() adds up the flat fields and takes the embedded
 * share from computeNestedSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class SettingsEnvelope
  extends net.jarlehansen.protobuf.javame.a
{
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final String version;
  private final boolean versionSet;
  private final long timeStamp;
  private final boolean timeStampSet;
  private final DetailListResponse setting;
  private final boolean settingSet;
  
  SettingsEnvelope(SettingsEnvelopeBuilder builder)
  {
    this.version = builder.version;
    this.versionSet = builder.versionSet;
    this.timeStamp = builder.timeStamp;
    this.timeStampSet = builder.timeStampSet;
    this.setting = builder.setting;
    this.settingSet = builder.settingSet;
  }
  
  public static SettingsEnvelopeBuilder newBuilder()
  {
    return new SettingsEnvelopeBuilder();
  }
  
  // Size of the embedded message, including its length prefix.
  private int computeNestedSize()
  {
    int i = 0;
    if (this.settingSet) {
      // Uses the same setting.b() value that a(output) passes before the setting writes itself.
      i += net.jarlehansen.protobuf.javame.c.b(3, this.setting.b());
    }
    return i;
  }
  
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    // Field 3 goes last: first setting.b(), then the setting's own fields in the same output.
    if (this.versionSet) {
      output.a(1, this.version);
    }
    if (this.timeStampSet) {
      output.a(2, this.timeStamp);
    }
    if (this.settingSet)
    {
      output.b(3, this.setting.b());
      this.setting.a(output);
    }
  }
  
  @Override
  public int b()
  {
    // Counts only the flat fields here, because field 3 is counted in computeNestedSize.
    int i = 0;
    if (this.versionSet) {
      i += net.jarlehansen.protobuf.javame.c.a(1, this.version);
    }
    if (this.timeStampSet) {
      i += net.jarlehansen.protobuf.javame.c.a(2, this.timeStamp);
    }
    return i + computeNestedSize();
  }
  
  @Override
  public String toString()
  {
    String str = getClass().getName() + "(";
    if (this.versionSet) {
      str = str + "version = " + this.version + "   ";
    }
    if (this.timeStampSet) {
      str = str + "timeStamp = " + this.timeStamp + "   ";
    }
    // The setting appears in its own toString form.
    if (this.settingSet) {
      str = str + "setting = " + this.setting + "   ";
    }
    str = str + ")";
    return str;
  }
}
