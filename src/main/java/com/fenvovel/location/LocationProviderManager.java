/*
 * Abstract registry that hands out BaseLocationProvider instances by name, caching each in a
 * lazily created Hashtable and leaving creation, best-provider selection and availability checks
 * to subclasses. getProvider returns a cached entry or asks createProvider for a new one;
 * requestUpdates resolves a provider that way, requestBestUpdates through selectProvider, and both
 * then call its start with the caller's listener. removeProvider drops an entry and stops it. One
 * process-wide instance is stored by setInstance and read by getInstance.
 */
package com.fenvovel.location;

import java.util.Hashtable;

import com.fenvovel.logger.Logger;

public abstract class LocationProviderManager {

  private static int instanceCount;

  private static LocationProviderManager instance;

  public static LocationProviderManager getInstance() {
    // Returns null until setInstance has been called.
    return instance;
  }

  public synchronized static void setInstance(LocationProviderManager instance) {
    // Only the first call takes effect; later calls are ignored, even if the first one passed
    // null.
    if (instanceCount < 1) {
      LocationProviderManager.instance = instance;
      instanceCount++;
    }
  }

  private Hashtable providers;

  protected abstract BaseLocationProvider selectProvider(LocationCriteria criteria);

  public final BaseLocationProvider getProvider(String providerName) {
    if (providerName == null || providerName.trim().length() == 0) {
      throw new IllegalArgumentException("the provider's name is empty.");
    }
    // The map is created on the first lookup, so on that call the cache check is skipped and
    // createProvider runs directly.
    if (providers == null)
      providers = new Hashtable();
    else if (providers.containsKey(providerName)) {
      return (BaseLocationProvider) (providers.get(providerName));
    }
    BaseLocationProvider provider = createProvider(providerName);
    // A null result is not cached, so the next request for the same name calls createProvider
    // again.
    if (provider != null) {
      providers.put(providerName, provider);
    }
    return provider;
  }

  public final String requestBestUpdates(LocationCriteria criteria, long minTime, float minDistance, int timeout,
                                         int maxAge, LocationProviderListener locationListener) {
    String providerName = null;
    // When no provider is selected, nothing is started and null is returned instead of a name.
    BaseLocationProvider provider = selectProvider(criteria);
    if (provider != null) {
      provider.start(minTime, minDistance, timeout, maxAge, locationListener);
      providerName = provider.getName();
    }
    return providerName;
  }

  public final void requestUpdates(String providerName, long minTime, float minDistance, int timeout,
                                   int maxAge, LocationProviderListener locationListener) {
    // A blank or null name throws IllegalArgumentException here, before anything is logged or
    // started.
    BaseLocationProvider provider = getProvider(providerName);
    if (provider != null) {
      Logger.log(0, this.getClass().getName(),
               new StringBuffer().append("requestLocationUpdates, provider=").append(providerName).append(", minTime=").append(minTime)
                   .append(", minDistance=").append(minDistance)
                   .append(", timeout=").append(timeout)
                   .append(", maxAge=").append(maxAge).toString());

      provider.start(minTime, minDistance, timeout, maxAge, locationListener);
    }
  }

  public final void addProvider(String providerName, BaseLocationProvider provider) {
    if (providerName == null || providerName.trim().length() == 0 || provider == null) {
      throw new IllegalArgumentException("the provider's name or provider is null.");
    }
    if (providers == null) {
      providers = new Hashtable();
    }
    // Replaces any provider already registered under this name without stopping it.
    providers.put(providerName, provider);
  }

  protected abstract BaseLocationProvider createProvider(String providerName);

  public final void removeProvider(String providerName) {
    // With no map yet, or no entry for the name, this does nothing; a null name reaches
    // Hashtable.remove, which throws NullPointerException.
    if (providers != null) {
      BaseLocationProvider provider = (BaseLocationProvider) providers.remove(providerName);
      if (provider != null) {
        provider.stop();
      }
    }
  }

  public abstract boolean isProviderAvailable(String providerName);

}
