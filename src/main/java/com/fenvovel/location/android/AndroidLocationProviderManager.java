/*
 * Android-backed manager that asks the system LocationManager, fetched from the Context on each
 * call, for the best enabled provider or for a named one. Names are translated both ways through
 * AndroidLocationUtils. Names that map to an Android provider become AndroidLocationProvider
 * instances, and mviewer alone becomes an EmulatorSocketProvider; every other name gives null.
 */
package com.fenvovel.location.android;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.fenvovel.location.BaseLocationProvider;
import com.fenvovel.location.LocationCriteria;
import com.fenvovel.location.LocationProviderManager;

public class AndroidLocationProviderManager extends LocationProviderManager {

  protected Context context;

  public AndroidLocationProviderManager(Context context) {
    this.context = context;
  }

  @Override
  protected BaseLocationProvider selectProvider(LocationCriteria criteria) {
    LocationManager locationManager = (LocationManager) context
        .getSystemService(Context.LOCATION_SERVICE);
    // Passing true limits the choice to enabled providers; toCriteria yields null when criteria is
    // null.
    String name = locationManager.getBestProvider(
        AndroidLocationUtils.toCriteria(criteria), true);
    // The Android name is mapped to the local form, so "gps" becomes "gps-179"; an unmapped or
    // null result makes getProvider throw IllegalArgumentException.
    name = AndroidLocationUtils.toAndroidProviderName(name);
    return super.getProvider(name);
  }

  @Override
  protected BaseLocationProvider createProvider(String providerName) {
    // first, try to create android standard location provider.
    BaseLocationProvider provider = null;
    String androidProviderName = AndroidLocationUtils
        .toLocalProviderName(providerName);
    if (androidProviderName != null) {
      LocationManager locationManager = (LocationManager) context
          .getSystemService(Context.LOCATION_SERVICE);
      LocationProvider androidProvider = locationManager
          .getProvider(androidProviderName);
      // Built whenever the name maps, even if Android returned no provider object for it;
      // isProviderAvailable is the method that checks this.
      provider = new AndroidLocationProvider(providerName,
          locationManager, androidProvider);
    }

    // second, try to create mviewer location provider.
    if (provider == null && "mviewer".equals(providerName)) {
      provider = new EmulatorSocketProvider("mviewer");
    }

    return provider;
  }

  @Override
  public boolean isProviderAvailable(String providerName) {
    boolean available = false;
    String androidProviderName = AndroidLocationUtils
        .toLocalProviderName(providerName);
    if (androidProviderName != null) {
      LocationManager locationManager = (LocationManager) context
          .getSystemService(Context.LOCATION_SERVICE);
      LocationProvider androidProvider = locationManager
          .getProvider(androidProviderName);
      // Both the enabled flag and a non-null provider are required; unmapped names report false.
      available = locationManager.isProviderEnabled(androidProviderName)
          && androidProvider != null;
    }
    return available;
  }

}
