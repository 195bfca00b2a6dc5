/*
 * Shows a starting vehicle position when LocationTracker.start begins with marker updates enabled,
 * before polling has delivered a fix. It tries getLocation(3), then the fallback location, and
 * uses 0,0 with bearing 0 if both are null; the quality argument is always 0.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.location.LocationProvider3;

class LastKnownPositionTask implements Runnable
{
    final LocationTracker tracker;


    LastKnownPositionTask(LocationTracker tracker)
    {
        super();
        this.tracker = tracker;
    }


    @Override
    public void run()
    {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        // Clears flag 0 of the current view, the opposite of what LocationUpdateTask does for a
        // live fix.
        engine.setBool(engine.getViewId(), 0, false);
        double latitude = 0.0;
        double longitude = 0.0;
        float bearing = 0.0f;
        GpsFix lastLoc = LocationProvider3.getInstance().getLocation(3);
        // fall back to another location when none is available
        if (lastLoc == null)
        {
            lastLoc = LocationProvider3.getInstance().getFallbackLocation();
        }

        if (lastLoc != null)
        {
            // Values are divided by 100000, so a longitude of 12233456 becomes 122.33456.
            latitude = lastLoc.getLatitude() / 100000.0;
            longitude = lastLoc.getLongitude() / 100000.0;
            bearing = lastLoc.getBearing();
        }
        engine.setVehiclePosition(latitude, longitude, bearing, 0);
    }
}
