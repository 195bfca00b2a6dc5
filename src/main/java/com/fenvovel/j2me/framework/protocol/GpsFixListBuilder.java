/*
 * Accumulates GpsInfo entries in insertion order for a GpsFixList; addGpsInfo appends one and
 * returns the builder for chaining.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class GpsFixListBuilder {

   Vector gpsfix = new Vector();

   private boolean hasGpsfix = false;

   GpsFixListBuilder() {
   }

   public GpsFixList build() {
      return new GpsFixList(this);
   }

   public GpsFixListBuilder addGpsInfo(GpsInfo gpsInfo) {
      if (!hasGpsfix) {
         hasGpsfix = true;
      }
      gpsfix.addElement(gpsInfo);
      return this;
   }
}
