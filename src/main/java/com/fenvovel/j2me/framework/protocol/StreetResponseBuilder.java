/*
 * Collects the values that parseFrom reads, or that a caller sets, for a StreetResponse. Setters
 * store a value, mark it present and return the builder, and addStreet appends in call order.
 * build passes the builder to the StreetResponse constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class StreetResponseBuilder {

   int status;

   String errorMessage;

   long totalCount;

   boolean hasStatus = false;

   boolean hasErrorMessage = false;

   boolean hasTotalCount = false;

   /**
    * Handed by reference to each StreetResponse built, so they all share this one list.
    */
   Vector streets = new Vector();

   private boolean streetsSet = false;

   StreetResponseBuilder() {
   }

   public StreetResponse build() {
      return new StreetResponse(this);
   }

   public StreetResponseBuilder setStatus(int status) {
      this.status = status;
      hasStatus = true;
      return this;
   }

   public StreetResponseBuilder setTotalCount(long totalCount) {
      this.totalCount = totalCount;
      hasTotalCount = true;
      return this;
   }

   public StreetResponseBuilder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      hasErrorMessage = true;
      return this;
   }

   public StreetResponseBuilder addStreet(String street) {
      if (!streetsSet) {
         streetsSet = true;
      }
      streets.addElement(street);
      return this;
   }
}
