package com.fenvovel.location.android;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;

import com.fenvovel.location.BaseLocationProvider;
import com.fenvovel.location.LocationProviderListener;

/**
 * One of Android's location providers under the app's provider name ("gps-179", "network",
 * "passive_p"). Fixes and status changes from the LocationManager go to the listener given to
 * start, converted by AndroidLocationUtils.
 */
class AndroidLocationProvider extends BaseLocationProvider implements LocationListener {

    protected LocationManager locationManager;
    protected LocationProvider androidProvider;
    protected LocationProviderListener listener;

    AndroidLocationProvider(String name, LocationManager locationManager, LocationProvider androidProvider) {
        super(name);
        this.locationManager = locationManager;
        this.androidProvider = androidProvider;
    }

    /**
     * A last known fix no older than maxAge milliseconds is delivered at once. The timeout is left
     * to the caller's own watchdog.
     */
    @Override
    protected void start(long minTime, float minDistance, int timeout, int maxAge, LocationProviderListener locationListener) {
        this.listener = locationListener;
        String systemName = AndroidLocationUtils.toLocalProviderName(name);
        Location last = locationManager.getLastKnownLocation(systemName);
        if (last != null && maxAge > 0 && System.currentTimeMillis() - last.getTime() <= maxAge) {
            onLocationChanged(last);
        }
        locationManager.requestLocationUpdates(systemName, minTime, minDistance, this, Looper.getMainLooper());
    }

    @Override
    protected void stop() {
        locationManager.removeUpdates(this);
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationProviderListener l = listener;
        if (l != null) {
            l.onFixReceived(this, AndroidLocationUtils.toFix(location));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationProviderListener l = listener;
        if (l != null) {
            l.onStateChanged(this, AndroidLocationUtils.toAndroidLevel(status));
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        onStatusChanged(provider, LocationProvider.AVAILABLE, null);
    }

    @Override
    public void onProviderDisabled(String provider) {
        onStatusChanged(provider, LocationProvider.OUT_OF_SERVICE, null);
    }
}
