/*
 * Runnable that captures a coordinate pair and, when run, calls the listener's moveTo with it;
 * MapThreadHelper.postCenter schedules it.
 */
package com.fenvovel.ui.citizen.map;

final class CenterTask implements Runnable
{
    final MapOverlayListener target;
    final double             lat;
    final double             lon;


    CenterTask(MapOverlayListener target, double lat, double lon)
    {
        super();
        this.target = target;
        this.lat = lat;
        this.lon = lon;
    }


    @Override
    public void run()
    {
        target.moveTo(lat, lon);
    }

}
