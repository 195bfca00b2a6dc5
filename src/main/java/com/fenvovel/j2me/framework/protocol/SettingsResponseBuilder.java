/*
 * Holds reply values and flags while mergeField fills them during parsing. Each setter marks its
 * field set and returns the builder, and build passes the builder to SettingsResponse's
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class SettingsResponseBuilder
{
  int status;
  String errorMessage;
  long timeStamp;
  DetailListResponse settingData;
  boolean statusSet = false;
  boolean errorMessageSet = false;
  boolean timeStampSet = false;
  boolean settingDataSet = false;
  
  SettingsResponseBuilder() {}
  
  public SettingsResponse build()
  {
    // Values and flags are not reset, so later builds repeat earlier values.
    return new SettingsResponse(this);
  }
  
  public SettingsResponseBuilder setStatus(int value)
  {
    status = value;
    statusSet = true;
    return this;
  }
  
  public SettingsResponseBuilder setErrorMessage(String value)
  {
    errorMessage = value;
    errorMessageSet = true;
    return this;
  }
  
  public SettingsResponseBuilder setTimeStamp(long value)
  {
    timeStamp = value;
    timeStampSet = true;
    return this;
  }
  
  public SettingsResponseBuilder setSettingData(DetailListResponse value)
  {
    // Parsing calls this once per field 4 entry, so each call replaces the previous value.
    settingData = value;
    settingDataSet = true;
    return this;
  }
}
