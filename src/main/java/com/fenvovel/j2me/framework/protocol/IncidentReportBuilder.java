/*
 * Collects the four incident values for IncidentReport; each setter stores its value, marks it
 * present and returns this so calls chain, and build hands the builder to the IncidentReport
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class IncidentReportBuilder {
   String incidentType;
   String reportFrom;
   int lat;
   int lon;
   boolean hasIncidentType = false;
   boolean hasReportFrom = false;
   boolean hasLat = false;
   boolean hasLon = false;

   IncidentReportBuilder() {
   }

   /**
    * Calling a setter again overwrites the earlier value, and each build copies whatever values
    * are current at that moment.
    */
   public IncidentReport build() {
      return new IncidentReport(this);
   }

   public IncidentReportBuilder setIncidentType(String value) {
      this.incidentType = value;
      this.hasIncidentType = true;
      return this;
   }

   public IncidentReportBuilder setLat(int value) {
      this.lat = value;
      this.hasLat = true;
      return this;
   }

   public IncidentReportBuilder setReportFrom(String value) {
      this.reportFrom = value;
      this.hasReportFrom = true;
      return this;
   }

   public IncidentReportBuilder setLon(int value) {
      this.lon = value;
      this.hasLon = true;
      return this;
   }
}
