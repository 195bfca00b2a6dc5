/*
 * Represents a traffic alert with eleven optional scalar fields and two Vectors of Header objects,
 * built from TrafficAlertBuilder. Decoding is driven by a caller that reads tags with readTag and
 * passes each one to parseField. parseField routes field numbers 1 to 13 to the matching builder
 * call, and for 12 and 13 decodes every nested byte array into a Header. The a method writes set
 * scalars under numbers 1 to 11 and always writes both Vectors under 12 and 13, and b totals the
 * same terms, with the Vector part coming from computeAudioSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficAlert extends net.jarlehansen.protobuf.javame.a {
   private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int type;
   private final boolean hasType;
   private final int severity;
   private final boolean hasSeverity;
   private final int laneClosed;
   private final boolean hasLaneClosed;
   /**
    * The only long field; parseField reads it through input.e instead of input.a, the call used
    * for the int fields.
    */
   private final long id;
   private final boolean hasId;
   private final String alertId;
   private final boolean hasAlertId;
   private final int lat;
   private final boolean hasLat;
   private final int lon;
   private final boolean hasLon;
   private final int delay;
   private final boolean hasDelay;
   private final int edgeId;
   private final boolean hasEdgeId;
   private final String msg;
   private final boolean hasMsg;
   private final String crossSt;
   private final boolean hasCrossSt;
   /**
    * Neither Vector has a presence flag; both are always written, counted by computeAudioSize and
    * printed, even when empty. They are the builder's own Vector objects, not copies.
    */
   private final Vector locationAudio;
   private final Vector streetAudio;

   TrafficAlert(TrafficAlertBuilder builder) {
      this.type = builder.type;
      this.hasType = builder.hasType;
      this.severity = builder.severity;
      this.hasSeverity = builder.hasSeverity;
      this.laneClosed = builder.laneClosed;
      this.hasLaneClosed = builder.hasLaneClosed;
      this.id = builder.id;
      this.hasId = builder.hasId;
      this.alertId = builder.alertId;
      this.hasAlertId = builder.hasAlertId;
      this.lat = builder.lat;
      this.hasLat = builder.hasLat;
      this.lon = builder.lon;
      this.hasLon = builder.hasLon;
      this.delay = builder.delay;
      this.hasDelay = builder.hasDelay;
      this.edgeId = builder.edgeId;
      this.hasEdgeId = builder.hasEdgeId;
      this.msg = builder.msg;
      this.hasMsg = builder.hasMsg;
      this.crossSt = builder.crossSt;
      this.hasCrossSt = builder.hasCrossSt;
      this.locationAudio = builder.locationAudio;
      this.streetAudio = builder.streetAudio;
   }

   /**
    * Shared by the nested Header loops in parseField, which read each nested tag through it before
    * calling Header.parseField.
    */
   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   public static TrafficAlertBuilder newBuilder() {
      return new TrafficAlertBuilder();
   }

   /**
    * Returns true for field numbers 1 to 13 and false otherwise, leaving any other number for the
    * caller to handle. Scalar cases overwrite the builder's value, so a repeated number keeps the
    * last one, while cases 12 and 13 append.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TrafficAlertBuilder builder, int fieldNumber) throws IOException {
      boolean switchResult = false;
      switch(fieldNumber) {
      case 1:
         switchResult = true;
         builder.setType(input.a(fieldNumber));
         break;
      case 2:
         switchResult = true;
         builder.setSeverity(input.a(fieldNumber));
         break;
      case 3:
         switchResult = true;
         builder.setLaneClosed(input.a(fieldNumber));
         break;
      case 4:
         switchResult = true;
         builder.setId(input.e(fieldNumber));
         break;
      case 5:
         switchResult = true;
         builder.setAlertId(input.b(fieldNumber));
         break;
      case 6:
         switchResult = true;
         builder.setLat(input.a(fieldNumber));
         break;
      case 7:
         switchResult = true;
         builder.setLon(input.a(fieldNumber));
         break;
      case 8:
         switchResult = true;
         builder.setDelay(input.a(fieldNumber));
         break;
      case 9:
         switchResult = true;
         builder.setEdgeId(input.a(fieldNumber));
         break;
      case 10:
         switchResult = true;
         builder.setMsg(input.b(fieldNumber));
         break;
      case 11:
         switchResult = true;
         builder.setCrossSt(input.b(fieldNumber));
         break;
      case 12: {
         switchResult = true;
         // Each element of the returned Vector is cast to byte[], and an element of any other type
         // throws ClassCastException. Every element becomes one Header appended to locationAudio,
         // so two elements add two Headers and nothing already there is removed.
         Vector repeat = input.g(12);

         for(int i = 0; i < repeat.size(); ++i) {
            byte[] arr = (byte[]) repeat.elementAt(i);
            HeaderBuilder headerBuilder = Header.newBuilder();
            // Each nested array gets its own reader sharing tagHandler; the outer input is not
            // passed to it.
            net.jarlehansen.protobuf.javame.input.a fieldInput = new net.jarlehansen.protobuf.javame.input.a(arr, tagHandler);

            // read nested fields until an unknown or end tag is reached
            for(boolean done = false; !done; done = !Header.parseField(fieldInput, headerBuilder, readTag(fieldInput))) {
            }

            // The Header is built after its loop ends, so it holds whatever fields were accepted
            // before the first rejected number.
            builder.addLocationAudio(headerBuilder.build());
         }
         break;
      }
      case 13: {
         switchResult = true;
         // Same steps as case 12, with the Headers appended to streetAudio, so the two cases need
         // matching edits.
         Vector repeat = input.g(13);

         for(int i = 0; i < repeat.size(); ++i) {
            byte[] arr = (byte[]) repeat.elementAt(i);
            HeaderBuilder headerBuilder = Header.newBuilder();
            net.jarlehansen.protobuf.javame.input.a fieldInput = new net.jarlehansen.protobuf.javame.input.a(arr, tagHandler);

            for(boolean done = false; !done; done = !Header.parseField(fieldInput, headerBuilder, readTag(fieldInput))) {
            }

            builder.addStreetAudio(headerBuilder.build());
         }
         break;
      }
      }

      return switchResult;
   }

   /**
    * Uses the same arguments (12, 8 and 13, 8) that a passes to output for the two Vectors, so a
    * change in one place needs the same change in the other.
    */
   private int computeAudioSize() {
      int size = 0;
      size = size + net.jarlehansen.protobuf.javame.c.a(12, 8, this.locationAudio);
      size += net.jarlehansen.protobuf.javame.c.a(13, 8, this.streetAudio);
      return size;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (this.hasType) {
         output.a(1, this.type);
      }

      if (this.hasSeverity) {
         output.a(2, this.severity);
      }

      if (this.hasLaneClosed) {
         output.a(3, this.laneClosed);
      }

      if (this.hasId) {
         output.a(4, this.id);
      }

      if (this.hasAlertId) {
         output.a(5, this.alertId);
      }

      if (this.hasLat) {
         output.a(6, this.lat);
      }

      if (this.hasLon) {
         output.a(7, this.lon);
      }

      if (this.hasDelay) {
         output.a(8, this.delay);
      }

      if (this.hasEdgeId) {
         output.a(9, this.edgeId);
      }

      if (this.hasMsg) {
         output.a(10, this.msg);
      }

      if (this.hasCrossSt) {
         output.a(11, this.crossSt);
      }

      // Called unconditionally, so empty Vectors still reach the output; the middle argument 8
      // must stay equal to the one in computeAudioSize.
      output.a(12, 8, this.locationAudio);
      output.a(13, 8, this.streetAudio);
   }

   /**
    * Sums c.a over set scalar fields numbered 1 to 11 and adds computeAudioSize; for example an
    * alert with only type and delay set totals c.a(1, type) + c.a(8, delay) + c.a(12, 8,
    * locationAudio) + c.a(13, 8, streetAudio).
    */
   @Override
   public int b() {
      int size = 0;
      if (this.hasType) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.type);
      }

      if (this.hasSeverity) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.severity);
      }

      if (this.hasLaneClosed) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.laneClosed);
      }

      if (this.hasId) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.id);
      }

      if (this.hasAlertId) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.alertId);
      }

      if (this.hasLat) {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.lat);
      }

      if (this.hasLon) {
         size += net.jarlehansen.protobuf.javame.c.a(7, this.lon);
      }

      if (this.hasDelay) {
         size += net.jarlehansen.protobuf.javame.c.a(8, this.delay);
      }

      if (this.hasEdgeId) {
         size += net.jarlehansen.protobuf.javame.c.a(9, this.edgeId);
      }

      if (this.hasMsg) {
         size += net.jarlehansen.protobuf.javame.c.a(10, this.msg);
      }

      if (this.hasCrossSt) {
         size += net.jarlehansen.protobuf.javame.c.a(11, this.crossSt);
      }

      size += this.computeAudioSize();
      return size;
   }

   /**
    * The getters return the stored value whether or not its flag is set, so an unset number reads
    * as 0 and an unset String as null.
    */
   public int getType() {
      return this.type;
   }

   public int getSeverity() {
      return this.severity;
   }

   public int getLaneClosed() {
      return this.laneClosed;
   }

   public long getId() {
      return this.id;
   }

   public int getLat() {
      return this.lat;
   }

   public int getLon() {
      return this.lon;
   }

   public int getDelay() {
      return this.delay;
   }

   public int getEdgeId() {
      return this.edgeId;
   }

   public String getMsg() {
      return this.msg;
   }

   public String getCrossSt() {
      return this.crossSt;
   }

   /**
    * Returns the same Vector the alert writes from, not a copy, so adding to it changes later
    * results of a and b.
    */
   public Vector getLocationAudio() {
      return this.locationAudio;
   }

   public Vector getStreetAudio() {
      return this.streetAudio;
   }

   /**
    * Prints scalars only when set, but always prints both Vectors through Vector's toString.
    */
   @Override
   public String toString() {
      String output = this.getClass().getName() + "(";
      if (this.hasType) {
         output = output + "type = " + this.type + "   ";
      }

      if (this.hasSeverity) {
         output = output + "severity = " + this.severity + "   ";
      }

      if (this.hasLaneClosed) {
         output = output + "laneClosed = " + this.laneClosed + "   ";
      }

      if (this.hasId) {
         output = output + "id = " + this.id + "   ";
      }

      if (this.hasAlertId) {
         output = output + "alertId = " + this.alertId + "   ";
      }

      if (this.hasLat) {
         output = output + "lat = " + this.lat + "   ";
      }

      if (this.hasLon) {
         output = output + "lon = " + this.lon + "   ";
      }

      if (this.hasDelay) {
         output = output + "delay = " + this.delay + "   ";
      }

      // The label is written as edgeID, not edgeId, so text searches on this output must use that
      // spelling.
      if (this.hasEdgeId) {
         output = output + "edgeID = " + this.edgeId + "   ";
      }

      if (this.hasMsg) {
         output = output + "msg = " + this.msg + "   ";
      }

      if (this.hasCrossSt) {
         output = output + "crossSt = " + this.crossSt + "   ";
      }

      output = output + "locationAudio = " + this.locationAudio + "   ";
      output = output + "streetAudio = " + this.streetAudio + "   ";
      return output + ")";
   }
}
