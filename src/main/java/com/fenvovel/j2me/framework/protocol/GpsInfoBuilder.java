/*
 * Collects values for a GpsInfo: every setter stores one value, marks that field present and
 * returns the builder for chaining, and build hands this builder to the GpsInfo constructor, which
 * copies the values and flags.
 */
package com.fenvovel.j2me.framework.protocol;

public class GpsInfoBuilder {

   long timeTag;

   int latitude;

   int longitude;

   int speed;

   int heading;

   int type;

   int errorSize;

   /**
    * Flags start false; calling a setter twice keeps the later value, and no setter clears a flag
    * once raised.
    */
   boolean hasTimeTag = false;

   boolean hasLatitude = false;

   boolean hasLongitude = false;

   boolean hasSpeed = false;

   boolean hasHeading = false;

   boolean hasType = false;

   boolean hasErrorSize = false;

   /**
    * Package-private; reached through GpsInfo.newBuilder.
    */
   GpsInfoBuilder() {
   }

   public GpsInfo build() {
      return new GpsInfo(this);
   }

   public GpsInfoBuilder setLatitude(int latitude) {
      this.latitude = latitude;
      hasLatitude = true;
      return this;
   }

   public GpsInfoBuilder setTimeTag(long timeTag) {
      this.timeTag = timeTag;
      hasTimeTag = true;
      return this;
   }

   public GpsInfoBuilder setLongitude(int longitude) {
      this.longitude = longitude;
      hasLongitude = true;
      return this;
   }

   public GpsInfoBuilder setSpeed(int speed) {
      this.speed = speed;
      hasSpeed = true;
      return this;
   }

   public GpsInfoBuilder setHeading(int heading) {
      this.heading = heading;
      hasHeading = true;
      return this;
   }

   public GpsInfoBuilder setType(int type) {
      this.type = type;
      hasType = true;
      return this;
   }

   public GpsInfoBuilder setErrorSize(int errorSize) {
      this.errorSize = errorSize;
      hasErrorSize = true;
      return this;
   }
}
