/*
 * Holds status, errorMessage and syncPreference for a SyncResponse. Each setter stores its value,
 * marks it set and returns this builder, and SyncResponse.mergeField calls them while decoding.
 */
package com.fenvovel.j2me.framework.protocol;

public class SyncResponseBuilder {
   int status;
   boolean hasStatus = false;
   String errorMessage;
   boolean hasErrorMessage = false;
   SyncPreference syncPreference;
   boolean hasSyncPreference = false;

   /**
    * Package-private; outside code obtains a builder from SyncResponse.newBuilder().
    */
   SyncResponseBuilder() {
   }

   public SyncResponse build() {
      return new SyncResponse(this);
   }

   public SyncResponseBuilder setStatus(int _value) {
      this.status = _value;
      this.hasStatus = true;
      return this;
   }

   public SyncResponseBuilder setErrorMessage(String _value) {
      this.errorMessage = _value;
      this.hasErrorMessage = true;
      return this;
   }

   public SyncResponseBuilder setSyncPreference(SyncPreference _value) {
      this.syncPreference = _value;
      this.hasSyncPreference = true;
      return this;
   }
}
