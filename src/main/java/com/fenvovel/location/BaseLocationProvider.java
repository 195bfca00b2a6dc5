/*
 * Abstract base for location sources: a public name plus start and stop hooks that subclasses
 * implement and that LocationProviderManager calls to begin or end fix delivery to a listener.
 */
package com.fenvovel.location;

public abstract class BaseLocationProvider {

  public String name;

  public BaseLocationProvider(String name) {
    this.name = name;
  }

  protected abstract void stop();

  protected abstract void start(long minTime, float minDistance, int timeout, int maxAge, LocationProviderListener locationListener);

  public String getName() {
    return name;
  }

}
