/*
 * Holds one ETA entry: a static ETA and a dynamic ETA as longs and a distance as a double, each
 * with a has-flag. EtaResponse.parseField builds these one nested message at a time through the
 * parseField here. The a and b overrides walk the set fields in the order 1, 2, 3. getTime and
 * getCost are second names for dynamicEta and staticEta.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

public final class EtaResult extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final long staticEta;
   private final boolean hasStaticEta;
   private final long dynamicEta;
   private final boolean hasDynamicEta;
   private final double distance;
   private final boolean hasDistance;

   EtaResult(EtaResultBuilder builder) {
      this.staticEta = builder.staticEta;
      this.hasStaticEta = builder.hasStaticEta;
      this.dynamicEta = builder.dynamicEta;
      this.hasDynamicEta = builder.hasDynamicEta;
      this.distance = builder.distance;
      this.hasDistance = builder.hasDistance;
   }

   public static EtaResultBuilder newBuilder() {
      return new EtaResultBuilder();
   }

   /**
    * Returns true for field numbers 1 to 3 after storing the value, and false for any other tag. A
    * false result ends the nested read loop in EtaResponse.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, EtaResultBuilder builder, int tag) throws IOException {
      switch(tag) {
      case 1:
         builder.setStaticEta(input.e(tag));
         return true;
      case 2:
         builder.setDynamicEta(input.e(tag));
         return true;
      case 3:
         builder.setDistance(input.d(tag));
         return true;
      default:
         return false;
      }
   }

   /**
    * Always returns 0, so b() counts only the three scalar fields.
    */
   private int computeExtraSize() {
      int eExtraSize = 0;
      return eExtraSize;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) {
      // Writes only the fields whose has-flags are set, in field-number order. An entry built with
      // no setters emits nothing.
      if (this.hasStaticEta) {
         output.a(1, this.staticEta);
      }

      if (this.hasDynamicEta) {
         output.a(2, this.dynamicEta);
      }

      if (this.hasDistance) {
         output.a(3, this.distance);
      }

   }

   @Override
   public int b() {
      // An entry with only distance set adds just c.a(3, distance). Unset fields add nothing,
      // which matches what a() emits.
      int size = 0;
      if (this.hasStaticEta) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.staticEta);
      }

      if (this.hasDynamicEta) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.dynamicEta);
      }

      if (this.hasDistance) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.distance);
      }

      size += this.computeExtraSize();
      return size;
   }

   /**
    * The getters return the stored value whatever the has-flag says, so an absent ETA reads as 0
    * and an absent distance as 0.0.
    */
   public long getStaticEta() {
      return this.staticEta;
   }

   public long getDynamicEta() {
      return this.dynamicEta;
   }

   public double getDistance() {
      return this.distance;
   }

   /**
    * The ETA with traffic, as the navigation proxy reads it.
    */
   public long getTime() {
      return this.dynamicEta;
   }

   /**
    * The ETA without traffic, the route's static cost.
    */
   public long getCost() {
      return this.staticEta;
   }

   @Override
   public String toString() {
      // For an entry with only staticEta set to 120, this gives
      // com.fenvovel.j2me.framework.protocol.EtaResult(staticEta = 120   ).
      String result = this.getClass().getName() + "(";
      if (this.hasStaticEta) {
         result = result + "staticEta = " + this.staticEta + "   ";
      }

      if (this.hasDynamicEta) {
         result = result + "dynamicEta = " + this.dynamicEta + "   ";
      }

      if (this.hasDistance) {
         result = result + "distance = " + this.distance + "   ";
      }

      result = result + ")";
      return result;
   }
}
