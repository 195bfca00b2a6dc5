/*
 * Gathers status, error message and mapping for a ServiceMappingResponse; each setter stores its
 * value, marks the has-flag and returns this, and build() passes the builder to the response
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class ServiceMappingResponseBuilder {

  boolean hasStatus = false;
  boolean hasErrorMessage = false;
  boolean hasServiceMapping = false;
  int status;
  String errorMessage;
  ServiceList serviceMapping;


  ServiceMappingResponseBuilder() {
  }

  public ServiceMappingResponse build() {
    return new ServiceMappingResponse(this);
  }

  public ServiceMappingResponseBuilder setStatus(int status) {
    this.status = status;
    this.hasStatus = true;
    return this;
  }

  /**
   * A later call replaces the earlier mapping; parseField relies on this when field 3 holds
   * several entries.
   */
  public ServiceMappingResponseBuilder setServiceMapping(ServiceList serviceMapping) {
    this.serviceMapping = serviceMapping;
    this.hasServiceMapping = true;
    return this;
  }

  public ServiceMappingResponseBuilder setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    this.hasErrorMessage = true;
    return this;
  }
}
