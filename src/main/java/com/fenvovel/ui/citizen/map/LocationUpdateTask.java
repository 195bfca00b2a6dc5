/*
 * Moves the map's vehicle marker to a fix posted by LocationTracker.onLocation, substituting the
 * bearing of the last moving fix when this fix reports bearing 0.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class LocationUpdateTask implements Runnable
{
    final LocationTracker tracker;
    final GpsFix    location;


    LocationUpdateTask(LocationTracker tracker, GpsFix location)
    {
        super();
        this.tracker = tracker;
        this.location = location;
    }


    @Override
    public void run()
    {
        // Example: a moving fix with bearing 90 caches 90, and a later fix reporting bearing 0 is
        // rewritten to 90; a moving fix with bearing 0 caches 0.
        if (location.getSpeed() != 0)
        {
            // cache last known bearing
            tracker.lastBearing = location.getBearing();
        }
        if (location.getBearing() == 0)
        {
            // This changes the fix object itself.
            location.setBearing(tracker.lastBearing);
        }
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        double latitude = location.getLatitude() / 100000.0;
        double longitude = location.getLongitude() / 100000.0;
        float bearing = location.getBearing();
        String provider = location.getProvider();
        // Heading goes in as quality only for providers named network or tn_network in any case;
        // others send 0, and getProvider must not return null here.
        int quality = (provider.equalsIgnoreCase("network") || provider
                .equalsIgnoreCase("tn_network")) ? location.getHeading()
                : 0;
        engine.setBool(engine.getViewId(), 0,
                true);
        engine.setVehiclePosition(latitude, longitude, bearing, quality);
    }
}
