/*
 * Collects values for an IncidentDelayResponse; each setter stores its value, sets the matching
 * has-flag and returns this for chaining, and build() hands the builder itself to the response
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class IncidentDelayResponseBuilder {

  boolean hasStatus = false;
  boolean hasErrorMessage = false;
  boolean hasTotalDelay = false;
  boolean hasIsIncidentAvoidable = false;
  int status;
  String errorMessage;
  int totalDelay;
  boolean isIncidentAvoidable;
  /**
   * Starts empty and grows through addIncident; every response built from this builder keeps this
   * same Vector.
   */
  Vector incidents = new Vector();

  private boolean hasIncidents = false;


  IncidentDelayResponseBuilder() {
  }

  /**
   * Can be called more than once, and all the responses it returns share one incidents Vector.
   */
  public IncidentDelayResponse build() {
    return new IncidentDelayResponse(this);
  }

  public IncidentDelayResponseBuilder setStatus(int status) {
    this.status = status;
    this.hasStatus = true;
    return this;
  }

  public IncidentDelayResponseBuilder addIncident(TrafficAlert value) {
    if(!this.hasIncidents) {
      this.hasIncidents = true;
    }

    this.incidents.addElement(value);
    return this;
  }

  public IncidentDelayResponseBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    this.hasErrorMessage = true;
    return this;
  }

  public IncidentDelayResponseBuilder setIsIncidentAvoidable(boolean isIncidentAvoidable) {
    this.isIncidentAvoidable = isIncidentAvoidable;
    this.hasIsIncidentAvoidable = true;
    return this;
  }

  public IncidentDelayResponseBuilder setTotalDelay(int totalDelay) {
    this.totalDelay = totalDelay;
    this.hasTotalDelay = true;
    return this;
  }
}
