/*
 * Pairs a GPS fix with an int array of points in a NavEvent of type LOCATION_POINTS. The
 * constructor stores the array reference as given, and getPoints returns that same reference, so a
 * change made to the array by either side is seen by the other.
 */
package com.fenvovel.nav.event;

public class LocationPointsEvent extends NavEvent
{
    private int[] points;
    private com.fenvovel.location.GpsFix location;

    public LocationPointsEvent(com.fenvovel.location.GpsFix gpsFix, int[] points)
    {
        super(LOCATION_POINTS);

        this.points = points;
        this.location = gpsFix;
    }

    public com.fenvovel.location.GpsFix getLocation()
    {
        return location;
    }

    public int[] getPoints()
    {
        return points;
    }
}
