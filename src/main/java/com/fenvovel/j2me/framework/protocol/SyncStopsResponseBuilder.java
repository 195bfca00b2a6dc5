/*
 * Holds the three optional response fields until build(); each setter stores its value, marks its
 * has-flag and returns this, and a later call to the same setter overwrites the earlier value.
 */
package com.fenvovel.j2me.framework.protocol;

public class SyncStopsResponseBuilder {

  int status;
  boolean hasStatus = false;
  String errorMessage;
  boolean hasErrorMessage = false;
  NewStopsSyncData syncNewStops;
  boolean hasSyncNewStops = false;

  SyncStopsResponseBuilder() {
    super();
  }

  public SyncStopsResponse build() {
    return new SyncStopsResponse(this);
  }

  public SyncStopsResponseBuilder setStatus(int status) {
    this.status = status;
    this.hasStatus = true;
    return this;
  }

  public SyncStopsResponseBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    this.hasErrorMessage = true;
    return this;
  }

  public SyncStopsResponseBuilder setSyncNewStops(NewStopsSyncData syncNewStops) {
    this.syncNewStops = syncNewStops;
    this.hasSyncNewStops = true;
    return this;
  }

}
