/*
 * Carries a list of GpsInfo entries from GpsFixListBuilder as one repeated field numbered 1. a
 * passes the list to output.a, and b totals it through computeGpsfixSize, both with field number 1
 * and second argument 8. toString prints the Vector's own string form.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GpsFixList extends net.jarlehansen.protobuf.javame.a {

   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

   private final Vector gpsfix;

   GpsFixList(GpsFixListBuilder builder) {
      // Same Vector object as the builder's, so elements added to the builder after build also
      // appear here.
      gpsfix = builder.gpsfix;
   }

   public static GpsFixListBuilder newBuilder() {
      return new GpsFixListBuilder();
   }

   private int computeGpsfixSize() {
      int size = 0;
      size += net.jarlehansen.protobuf.javame.c.a(1, 8, gpsfix);
      return size;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      output.a(1, 8, gpsfix);
   }

   @Override
   public int b() {
      int size = 0;
      size += computeGpsfixSize();
      return size;
   }

   @Override
   public String toString() {
      String result = getClass().getName() + "(";
      result += "gpsfix = " + gpsfix + "   ";
      result += ")";
      return result;
   }
}
