/*
 * Mutable record of one location fix with integer coordinates, speed, bearing, heading and
 * accuracy, a float altitude, two long times, and validity and mock flags. The constructor stamps
 * timestamp with the current wall-clock milliseconds, while time stays zero until a setter fills
 * it, so the two can differ. copyFrom overwrites one instance in place from another, and toString
 * renders most fields as one comma-separated line.
 */
package com.fenvovel.location;

public class GpsFix {

  public int latitude, longitude, accuracy, speed, bearing, heading;

  public float altitude;

  public long time, timestamp;

  public boolean mock = false;

  public boolean valid;

  protected String provider;

  public GpsFix(String provider) {
    this.provider = provider;
    // timestamp records when this object was built; copyFrom and setTimestamp can overwrite it
    // later.
    timestamp = System.currentTimeMillis();
  }

  public void setAltitude(float altitude) {
    this.altitude = altitude;
  }

  public void setSpeed(int speed) {
    this.speed = speed;

  }

  public void setTime(long time) {
    this.time = time;

  }

  /**
   * A null argument leaves this fix unchanged; otherwise every field is copied, and provider is
   * assigned directly because it has no setter.
   */
  public void copyFrom(GpsFix fix) {
    if (fix != null) {
      provider = fix.provider;
      setHeading(fix.heading);
      setAltitude(fix.altitude);
      setBearing(fix.bearing);
      setLatitude(fix.latitude);
      setLongitude(fix.longitude);
      setAccuracy(fix.accuracy);
      setSpeed(fix.speed);
      setTime(fix.time);
      setValid(fix.valid);
      setTimestamp(fix.timestamp);
      setMock(fix.mock);
    }
  }

  public void setValid(boolean b) {
    this.valid = b;
  }

  /**
   * Returns the name of the provider that generated this fix.
   * 
   * @return the provider, or null if it is not known
   */
  public String getProvider() {
    return provider;
  }

  public void setMock(boolean b) {
    mock = b;
  }

  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;

  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;

  }

  public long getTime() {
    return time;
  }

  public void setBearing(int bearing) {
    this.bearing = bearing;
  }

  public int getSpeed() {
    return speed;
  }

  public void setLatitude(int latitude) {
    this.latitude = latitude;

  }

  public float getAltitude() {
    return altitude;
  }

  public void setLongitude(int longitude) {
    this.longitude = longitude;

  }

  public int getAccuracy() {
    return accuracy;
  }

  public void setHeading(int heading) {
    this.heading = heading;
  }

  public boolean isValid() {
    return valid;
  }

  public int getBearing() {
    return bearing;
  }

  public int getLatitude() {
    return latitude;
  }

  public int getLongitude() {
    return longitude;
  }

  public int getHeading() {
    return heading;
  }

  public boolean isMock() {
    return mock;
  }

  /**
   * Returns the timestamp.
   * 
   * @see #setTimestamp(long)
   */
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    // Order is time, timestamp, latitude, longitude, speed, bearing, heading, valid, accuracy;
    // altitude, mock and provider are left out.
    return new StringBuffer().append(time).append(",").append(timestamp)
        .append(",").append(latitude).append(",").append(longitude)
        .append(",").append(speed).append(",").append(bearing).append(",")
        .append(heading).append(",").append(valid).append(",")
        .append(accuracy).toString();
  }
}
