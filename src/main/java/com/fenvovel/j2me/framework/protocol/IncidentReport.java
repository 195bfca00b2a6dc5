/*
 * Holds an immutable incident report of two strings and two ints, created through
 * IncidentReportBuilder, whose values and presence flags the constructor copies field by field.
 * The a method passes each set value to the output under field numbers 1 to 4. The b method adds
 * up c.a results for the same numbers and values, so both methods must list the same fields in the
 * same way. Unset fields are left out of a, b and toString rather than treated as defaults.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class IncidentReport extends net.jarlehansen.protobuf.javame.a {
   private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   /**
    * Each value pairs with a has flag; when the flag is false the value keeps its Java default
    * (null or 0) and is skipped everywhere.
    */
   private final String incidentType;
   private final boolean hasIncidentType;
   private final String reportFrom;
   private final boolean hasReportFrom;
   private final int lat;
   private final boolean hasLat;
   private final int lon;
   private final boolean hasLon;

   IncidentReport(IncidentReportBuilder builder) {
      this.incidentType = builder.incidentType;
      this.hasIncidentType = builder.hasIncidentType;
      this.reportFrom = builder.reportFrom;
      this.hasReportFrom = builder.hasReportFrom;
      this.lat = builder.lat;
      this.hasLat = builder.hasLat;
      this.lon = builder.lon;
      this.hasLon = builder.hasLon;
   }

   public static IncidentReportBuilder newBuilder() {
      return new IncidentReportBuilder();
   }

   private int computeUnknownSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (this.hasIncidentType) {
         output.a(1, this.incidentType);
      }

      if (this.hasReportFrom) {
         output.a(2, this.reportFrom);
      }

      if (this.hasLat) {
         output.a(3, this.lat);
      }

      if (this.hasLon) {
         output.a(4, this.lon);
      }

   }

   /**
    * Adds one term per set field, using the same field numbers as a; for example with only lat and
    * lon set the total is c.a(3, lat) + c.a(4, lon), plus the 0 from computeUnknownSize.
    */
   @Override
   public int b() {
      int size = 0;
      if (this.hasIncidentType) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.incidentType);
      }

      if (this.hasReportFrom) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.reportFrom);
      }

      if (this.hasLat) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.lat);
      }

      if (this.hasLon) {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.lon);
      }

      size += this.computeUnknownSize();
      return size;
   }

   @Override
   public String toString() {
      String output = this.getClass().getName() + "(";
      if (this.hasIncidentType) {
         output = output + "incidentType = " + this.incidentType + "   ";
      }

      if (this.hasReportFrom) {
         output = output + "reportFrom = " + this.reportFrom + "   ";
      }

      if (this.hasLat) {
         output = output + "lat = " + this.lat + "   ";
      }

      if (this.hasLon) {
         output = output + "lon = " + this.lon + "   ";
      }

      return output + ")";
   }
}
