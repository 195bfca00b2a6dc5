/*
 * Holds one immutable GPS fix of seven optional numeric fields, each paired with a presence flag
 * copied from GpsInfoBuilder. It has no parse method. a and b visit the set fields in field-number
 * order 1 to 7 with matching numbers, and toString prints only those fields. With no String
 * fields, a declares no UnsupportedEncodingException.
 */
package com.fenvovel.j2me.framework.protocol;

public final class GpsInfo extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   /**
    * The only long field, numbered 1; the other six are ints.
    */
   private final long timeTag;

   private final boolean hasTimeTag;

   private final int latitude;

   private final boolean hasLatitude;

   private final int longitude;

   private final boolean hasLongitude;

   private final int speed;

   private final boolean hasSpeed;

   private final int heading;

   private final boolean hasHeading;

   private final int type;

   private final boolean hasType;

   private final int errorSize;

   private final boolean hasErrorSize;

   /**
    * Package-private; instances come from GpsInfoBuilder.build, and every value is a primitive, so
    * later builder changes do not affect a built fix.
    */
   GpsInfo(GpsInfoBuilder builder) {
      timeTag = builder.timeTag;
      hasTimeTag = builder.hasTimeTag;
      latitude = builder.latitude;
      hasLatitude = builder.hasLatitude;
      longitude = builder.longitude;
      hasLongitude = builder.hasLongitude;
      speed = builder.speed;
      hasSpeed = builder.hasSpeed;
      heading = builder.heading;
      hasHeading = builder.hasHeading;
      type = builder.type;
      hasType = builder.hasType;
      errorSize = builder.errorSize;
      hasErrorSize = builder.hasErrorSize;
   }

   public static GpsInfoBuilder newBuilder() {
      return new GpsInfoBuilder();
   }

   /**
    * Always 0, so b rests only on the flagged fields.
    */
   private int getExtraSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) {
      // A field whose flag is false is skipped, not written as zero; a fix built with only
      // latitude and longitude produces exactly two calls, for fields 2 and 3.
      if (hasTimeTag) {
         output.a(1, timeTag);
      }
      if (hasLatitude) {
         output.a(2, latitude);
      }
      if (hasLongitude) {
         output.a(3, longitude);
      }
      if (hasSpeed) {
         output.a(4, speed);
      }
      if (hasHeading) {
         output.a(5, heading);
      }
      if (hasType) {
         output.a(6, type);
      }
      if (hasErrorSize) {
         output.a(7, errorSize);
      }
   }

   @Override
   public int b() {
      // Must list the same fields, numbers and flags as a; a fix with nothing set gives 0.
      int size = 0;
      if (hasTimeTag) {
         size += net.jarlehansen.protobuf.javame.c.a(1, timeTag);
      }
      if (hasLatitude) {
         size += net.jarlehansen.protobuf.javame.c.a(2, latitude);
      }
      if (hasLongitude) {
         size += net.jarlehansen.protobuf.javame.c.a(3, longitude);
      }
      if (hasSpeed) {
         size += net.jarlehansen.protobuf.javame.c.a(4, speed);
      }
      if (hasHeading) {
         size += net.jarlehansen.protobuf.javame.c.a(5, heading);
      }
      if (hasType) {
         size += net.jarlehansen.protobuf.javame.c.a(6, type);
      }
      if (hasErrorSize) {
         size += net.jarlehansen.protobuf.javame.c.a(7, errorSize);
      }
      size += getExtraSize();
      return size;
   }

   @Override
   public String toString() {
      // Each set field appears as name = value followed by three spaces, in field-number order.
      String result = getClass().getName() + "(";
      if (hasTimeTag) {
         result += "timeTag = " + timeTag + "   ";
      }
      if (hasLatitude) {
         result += "latitude = " + latitude + "   ";
      }
      if (hasLongitude) {
         result += "lontitude = " + longitude + "   ";
      }
      if (hasSpeed) {
         result += "speed = " + speed + "   ";
      }
      if (hasHeading) {
         result += "heading = " + heading + "   ";
      }
      if (hasType) {
         result += "type = " + type + "   ";
      }
      if (hasErrorSize) {
         result += "errorSize = " + errorSize + "   ";
      }
      result += ")";
      return result;
   }
}
