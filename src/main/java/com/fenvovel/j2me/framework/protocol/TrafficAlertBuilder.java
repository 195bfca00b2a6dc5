/*
 * Collects TrafficAlert values: scalar setters store a value, mark it present and return this,
 * while addLocationAudio and addStreetAudio append Headers to Vectors that start empty. build
 * passes the builder to the TrafficAlert constructor, which takes these package-private fields
 * directly. TrafficAlert.parseField calls the setters while decoding.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class TrafficAlertBuilder {
   int type;
   int severity;
   int laneClosed;
   long id;
   String alertId;
   int lat;
   int lon;
   int delay;
   int edgeId;
   String msg;
   String crossSt;
   boolean hasType = false;
   boolean hasSeverity = false;
   boolean hasLaneClosed = false;
   boolean hasId = false;
   boolean hasAlertId = false;
   boolean hasLat = false;
   boolean hasLon = false;
   boolean hasDelay = false;
   boolean hasEdgeId = false;
   boolean hasMsg = false;
   boolean hasCrossSt = false;
   /**
    * Created once per builder and handed to every TrafficAlert it builds, so Headers added after a
    * build also appear in the earlier alert, and later builds include all Headers added so far.
    */
   Vector locationAudio = new Vector();
   private boolean locationAudioSet = false;
   Vector streetAudio = new Vector();
   private boolean streetAudioSet = false;

   TrafficAlertBuilder() {
   }

   public TrafficAlert build() {
      return new TrafficAlert(this);
   }

   public TrafficAlertBuilder setAlertId(String value) {
      this.alertId = value;
      this.hasAlertId = true;
      return this;
   }

   public TrafficAlertBuilder setType(int value) {
      this.type = value;
      this.hasType = true;
      return this;
   }

   /**
    * Takes a long, matching the long id field that parseField fills through input.e.
    */
   public TrafficAlertBuilder setId(long value) {
      this.id = value;
      this.hasId = true;
      return this;
   }

   /**
    * Appends without checking for null or duplicates, so the same Header added twice is stored
    * twice.
    */
   public TrafficAlertBuilder addLocationAudio(Header value) {
      if (!this.locationAudioSet) {
         this.locationAudioSet = true;
      }

      this.locationAudio.addElement(value);
      return this;
   }

   public TrafficAlertBuilder setMsg(String value) {
      this.msg = value;
      this.hasMsg = true;
      return this;
   }

   public TrafficAlertBuilder setSeverity(int value) {
      this.severity = value;
      this.hasSeverity = true;
      return this;
   }

   public TrafficAlertBuilder addStreetAudio(Header value) {
      if (!this.streetAudioSet) {
         this.streetAudioSet = true;
      }

      this.streetAudio.addElement(value);
      return this;
   }

   public TrafficAlertBuilder setCrossSt(String value) {
      this.crossSt = value;
      this.hasCrossSt = true;
      return this;
   }

   /**
    * Stored as an int, not a boolean; any value is kept as given.
    */
   public TrafficAlertBuilder setLaneClosed(int value) {
      this.laneClosed = value;
      this.hasLaneClosed = true;
      return this;
   }

   public TrafficAlertBuilder setLat(int value) {
      this.lat = value;
      this.hasLat = true;
      return this;
   }

   public TrafficAlertBuilder setLon(int value) {
      this.lon = value;
      this.hasLon = true;
      return this;
   }

   public TrafficAlertBuilder setDelay(int value) {
      this.delay = value;
      this.hasDelay = true;
      return this;
   }

   public TrafficAlertBuilder setEdgeId(int value) {
      this.edgeId = value;
      this.hasEdgeId = true;
      return this;
   }
}
