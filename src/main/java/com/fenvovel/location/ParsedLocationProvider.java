/*
 * Polling provider that turns one comma-separated text record from readData into a GpsFix. Each
 * field in turn is cut off at the next comma and parsed as a number, then the new fix, named after
 * this provider, is marked valid and mock and logged. Subclasses supply readData, and may use host
 * and port, which setEndpoint replaces.
 */
package com.fenvovel.location;

import com.fenvovel.logger.Logger;

public abstract class ParsedLocationProvider extends PollingLocationProvider {


  protected String host;

  protected int port;

  public ParsedLocationProvider(String name) {
    super(name);

  }

  @Override
  protected GpsFix readFix(int timeout) throws ProviderException {
    String data = readData(timeout);
    // An empty or null record becomes a ProviderException, which the polling loop catches and
    // logs.
    if (data == null || data.length() == 0) {
      throw new ProviderException("can't retrieve mviewer gps data.");
    }
    // comma separated: time, latitude, longitude, speed, bearing, heading[, accuracy]
    GpsFix fix = new GpsFix(name);
    int index = data.indexOf(",");
    // When a comma is missing, that step is skipped and the text is left unchanged, so the
    // remainder moves on to later fields; the record "7" sets only heading to 7.
    if (index >= 0) {
      // Integer division, so a raw time of 12345 is stored as 1234.
      fix.setTime(Long.parseLong(data.substring(0, index)) / 10);
      data = data.substring(index + 1);
    }
    index = data.indexOf(",");
    if (index >= 0) {
      fix.setLatitude(Integer.parseInt(data.substring(0, index)));
      data = data.substring(index + 1);
    }
    index = data.indexOf(",");
    if (index >= 0) {
      fix.setLongitude(Integer.parseInt(data.substring(0, index)));
      data = data.substring(index + 1);
    }
    index = data.indexOf(",");
    if (index >= 0) {
      fix.setSpeed(Integer.parseInt(data.substring(0, index)));
      data = data.substring(index + 1);
    }
    index = data.indexOf(",");
    if (index >= 0) {
      fix.setBearing(Integer.parseInt(data.substring(0, index)));
      data = data.substring(index + 1);
    }
    index = data.indexOf(",");
    // With a comma after heading, the rest is parsed as accuracy; otherwise the rest is heading
    // and accuracy stays 0.
    if (index >= 0) {
      fix.setHeading(Integer.parseInt(data.substring(0, index)));
      data = data.substring(index + 1);
      // The last field must be plain digits: a trailing newline or space makes parseInt throw
      // NumberFormatException, which is unchecked and passes out of readFix uncaught here.
      fix.setAccuracy(Integer.parseInt(data));
    } else {
      fix.setHeading(Integer.parseInt(data));
    }
    fix.setValid(true);
    fix.setMock(true);
    Logger.log(
        0,
        "marts_gps",
        new StringBuffer().append(fix.getTimestamp()).append(",")
            .append(fix.getTime()).append(",").append(fix.getLatitude())
            .append(",").append(fix.getLongitude()).append(",")
            .append(fix.getSpeed()).append(",").append(fix.getBearing())
            .append(",").append(fix.getHeading()).append(",")
            .append(fix.getAccuracy()).toString());
    return fix;
  }

  protected abstract String readData(int timeout) throws ProviderException;

  public void setEndpoint(String host, int port) {
    this.host = host;
    this.port = port;

  }
}
