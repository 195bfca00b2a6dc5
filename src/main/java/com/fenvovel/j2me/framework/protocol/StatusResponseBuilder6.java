/*
 * Collects status and error message for StatusResponse6; each setter stores its value, marks it
 * present and returns this, and StatusResponse6.parseField fills it while decoding.
 */
package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder6 {
   int status;
   String errorMessage;
   boolean hasStatus = false;
   boolean hasErrorMessage = false;

   StatusResponseBuilder6() {
   }

   public StatusResponse6 build() {
      return new StatusResponse6(this);
   }

   public StatusResponseBuilder6 setErrorMessage(String value) {
      this.errorMessage = value;
      this.hasErrorMessage = true;
      return this;
   }

   public StatusResponseBuilder6 setStatus(int value) {
      this.status = value;
      this.hasStatus = true;
      return this;
   }
}
