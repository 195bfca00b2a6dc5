package com.fenvovel.searchwidget.gps.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;

/**
 * The widget's location: the newest fix the system or the store has, and one-shot requests for a
 * new one. Fix coordinates are degrees times 100000, fix time is in units of 10 ms.
 */
public class GpsManager {
    private static final GpsManager instance = new GpsManager();
    private LocationManager locationManager;
    private GpsFix lastFix;

    public static GpsManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public synchronized GpsFix getLastLocation() {
        if (lastFix == null) {
            lastFix = GpsStorage.getInstance().load();
        }
        if (locationManager != null) {
            try {
                Location known = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (known != null && (lastFix == null || known.getTime() / 10 > lastFix.time)) {
                    setFix(known);
                }
            } catch (SecurityException e) {
                // no location permission: the stored fix stays
            }
        }
        return lastFix;
    }

    /** Asks for one new fix; the listener gets it on the main thread. */
    public synchronized void requestLocation(final GpsListener listener) {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocation(setFix(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // no provider or no permission: the widget keeps the last fix
        }
    }

    private synchronized GpsFix setFix(Location location) {
        GpsFix fix = new GpsFix(location.getProvider());
        fix.latitude = (int) (location.getLatitude() * 100000);
        fix.longitude = (int) (location.getLongitude() * 100000);
        fix.time = location.getTime() / 10;
        fix.valid = true;
        lastFix = fix;
        GpsStorage.getInstance().save(fix);
        return fix;
    }
}
