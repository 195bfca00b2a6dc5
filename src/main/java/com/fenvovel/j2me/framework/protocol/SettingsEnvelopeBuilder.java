/*
 * Collects the version, time stamp and setting with their flags. Setters chain and overwrite on
 * repeat, and build passes the builder to SettingsEnvelope.
 */
package com.fenvovel.j2me.framework.protocol;

public class SettingsEnvelopeBuilder
{
  String version;
  long timeStamp;
  DetailListResponse setting;
  boolean versionSet = false;
  boolean timeStampSet = false;
  boolean settingSet = false;
  
  SettingsEnvelopeBuilder() {}
  
  public SettingsEnvelope build()
  {
    return new SettingsEnvelope(this);
  }
  
  public SettingsEnvelopeBuilder setVersion(String value)
  {
    version = value;
    versionSet = true;
    return this;
  }
  
  public SettingsEnvelopeBuilder setTimeStamp(long value)
  {
    timeStamp = value;
    timeStampSet = true;
    return this;
  }
  
  /**
   * A null value still raises the flag, and b() and a(output) would then call methods on it and
   * throw NullPointerException.
   */
  public SettingsEnvelopeBuilder setSetting(DetailListResponse value)
  {
    setting = value;
    settingSet = true;
    return this;
  }
}
