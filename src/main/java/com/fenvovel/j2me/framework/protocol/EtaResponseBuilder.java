/*
 * Gathers the status, error message and EtaResult list for an EtaResponse, with has-flags marking
 * which scalar setters ran. build() passes the builder itself to the EtaResponse constructor,
 * which takes this list object as it is.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class EtaResponseBuilder {
   boolean hasStatus = false;
   int status;
   boolean hasErrorMessage = false;
   String errorMessage;
   Vector etaResults = new Vector();
   private boolean hasEtaResults = false;

   EtaResponseBuilder() {
   }

   public EtaResponse build() {
      return new EtaResponse(this);
   }

   public EtaResponseBuilder setStatus(int status) {
      this.status = status;
      this.hasStatus = true;
      return this;
   }

   /**
    * Results are appended in call order, so EtaResponse.parseField keeps them in the order the
    * byte arrays arrive in field 3.
    */
   public EtaResponseBuilder addEtaResult(EtaResult etaResult) {
      if (!this.hasEtaResults) {
         this.hasEtaResults = true;
      }

      this.etaResults.addElement(etaResult);
      return this;
   }

   public EtaResponseBuilder setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      this.hasErrorMessage = true;
      return this;
   }
}
