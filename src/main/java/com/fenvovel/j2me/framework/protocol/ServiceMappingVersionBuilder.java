/*
 * Stores the version string and marks it present; build() passes the builder to the
 * ServiceMappingVersion constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class ServiceMappingVersionBuilder {

  boolean hasServiceMappingVersion = false;
  String serviceMappingVersion;


  ServiceMappingVersionBuilder() {
  }

  public ServiceMappingVersion build() {
    return new ServiceMappingVersion(this);
  }

  /**
   * A null argument still sets the has-flag, so the field counts as present.
   */
  public ServiceMappingVersionBuilder setServiceMappingVersion(String serviceMappingVersion) {
    this.serviceMappingVersion = serviceMappingVersion;
    this.hasServiceMappingVersion = true;
    return this;
  }
}
