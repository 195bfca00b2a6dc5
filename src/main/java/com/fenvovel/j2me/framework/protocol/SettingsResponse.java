/*
 * Holds a settings reply with four fields: status (1), error message (2), time stamp (3) and an
 * embedded DetailListResponse (4). parseFrom wraps the bytes in an input using the shared tag
 * handler and reads tags one by one. It hands each tag to mergeField, which fills a
 * SettingsResponseBuilder, and field 4's bytes are decoded into a nested builder. a(output) and
 * b() write and size the flagged fields, with field 4 sized in computeNestedSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SettingsResponse
  extends net.jarlehansen.protobuf.javame.a
{
  /**
   * Used for the top-level input in parseFrom and for each nested input in field 4.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int status;
  private final boolean statusSet;
  private final String errorMessage;
  private final boolean errorMessageSet;
  private final long timeStamp;
  private final boolean timeStampSet;
  private final DetailListResponse settingData;
  private final boolean settingDataSet;
  
  SettingsResponse(SettingsResponseBuilder builder)
  {
    this.status = builder.status;
    this.statusSet = builder.statusSet;
    this.errorMessage = builder.errorMessage;
    this.errorMessageSet = builder.errorMessageSet;
    this.timeStamp = builder.timeStamp;
    this.timeStampSet = builder.timeStampSet;
    this.settingData = builder.settingData;
    this.settingDataSet = builder.settingDataSet;
  }
  
  // Reads fields until the end of input; unknown fields are skipped.
  static SettingsResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input)
    throws IOException
  {
    // Each tag is used directly as the field number. A value of zero or below ends the loop before
    // mergeField sees it.
    int tag = readTag(input);
    SettingsResponseBuilder builder = newBuilder();
    while (tag > 0)
    {
      if (!mergeField(input, builder, tag)) {
        input.b();
      }
      tag = readTag(input);
    }
    return builder.build();
  }
  
  public static SettingsResponse parseFrom(byte[] data)
    throws IOException
  {
    // Each call builds a new input over data, and any IOException from reading reaches the caller.
    return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
  }
  
  public static SettingsResponseBuilder newBuilder()
  {
    return new SettingsResponseBuilder();
  }
  
  // Returns false for a field number this message does not know.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SettingsResponseBuilder builder, int fieldNumber)
    throws IOException
  {
    // Numbers 1 to 4 return true, and any other number returns false with the builder unchanged.
    boolean handled = true;
    switch (fieldNumber)
    {
    case 1: 
      // status comes through input.a as an int, the error message through input.b, and the time
      // stamp through input.e as a long.
      builder.setStatus(input.a(fieldNumber));
      break;
    case 2: 
      builder.setErrorMessage(input.b(fieldNumber));
      break;
    case 3: 
      builder.setTimeStamp(input.e(fieldNumber));
      break;
    case 4: 
      // Each byte array becomes its own DetailListResponse, parsed until parseField returns false.
      // setSettingData runs once per array, so with two arrays only the second is kept.
      Vector settingEntries = input.g(4);
      for (int i = 0; i < settingEntries.size(); i++)
      {
        byte[] settingBytes = (byte[])settingEntries.elementAt(i);
        ResourceListBuilder settingBuilder = DetailListResponse.newBuilder();
        net.jarlehansen.protobuf.javame.input.a settingInput = new net.jarlehansen.protobuf.javame.input.a(settingBytes, tagHandler);
        boolean more = true;
        while (more) {
          more = DetailListResponse.parseField(settingInput, settingBuilder, readTag(settingInput));
        }
        builder.setSettingData(settingBuilder.build());
      }
      break;
    default: 
      handled = false;
    }
    return handled;
  }
  
  static int readTag(net.jarlehansen.protobuf.javame.input.a input)
    throws IOException
  {
    return input.a();
  }
  
  // Size of the embedded message, including its length prefix.
  private int computeNestedSize()
  {
    int i = 0;
    // Only field 4 is embedded here, so this is its whole share of b().
    if (this.settingDataSet) {
      i += net.jarlehansen.protobuf.javame.c.b(4, this.settingData.b());
    }
    return i;
  }
  
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    // Fields go out in number order, each only when its flag is true, with field 4 last.
    if (this.statusSet) {
      output.a(1, this.status);
    }
    if (this.errorMessageSet) {
      output.a(2, this.errorMessage);
    }
    if (this.timeStampSet) {
      output.a(3, this.timeStamp);
    }
    if (this.settingDataSet)
    {
      output.b(4, this.settingData.b());
      this.settingData.a(output);
    }
  }
  
  @Override
  public int b()
  {
    // Must check the same flags as a(output); with nothing set the result is 0.
    int i = 0;
    if (this.statusSet) {
      i += net.jarlehansen.protobuf.javame.c.a(1, this.status);
    }
    if (this.errorMessageSet) {
      i += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
    }
    if (this.timeStampSet) {
      i += net.jarlehansen.protobuf.javame.c.a(3, this.timeStamp);
    }
    return i + computeNestedSize();
  }
  
  /**
   * status, errorMessage and timeStamp read as 0 or null when absent, while hasSetting tells
   * whether field 4 arrived.
   */
  public int getStatus()
  {
    return this.status;
  }
  
  public String getErrorMessage()
  {
    return this.errorMessage;
  }
  
  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  /**
   * Returns field 3, the time stamp, under another name rather than a separate field.
   */
  public long getVersion() {
      return getTimeStamp();
  }
  
  public DetailListResponse getSetting()
  {
    return this.settingData;
  }
  
  public boolean hasSetting()
  {
    return this.settingDataSet;
  }
  
  @Override
  public String toString()
  {
    // Prints each flagged field as "name = value" followed by three spaces, inside the class name
    // and parentheses.
    String str = getClass().getName() + "(";
    if (this.statusSet) {
      str = str + "status = " + this.status + "   ";
    }
    if (this.errorMessageSet) {
      str = str + "errorMessage = " + this.errorMessage + "   ";
    }
    if (this.timeStampSet) {
      str = str + "timeStamp = " + this.timeStamp + "   ";
    }
    if (this.settingDataSet) {
      str = str + "settingData = " + this.settingData + "   ";
    }
    str = str + ")";
    return str;
  }
}
