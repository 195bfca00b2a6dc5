/*
 * Mutable builder whose setters store a long and raise its has-flag, so a value of 0 still counts
 * as set. build() copies both coordinates into a new GeoPoint2.
 */
package com.fenvovel.j2me.framework.protocol;

public class GeoPointBuilder2 {
    boolean hasLatitude = false;
    long latitude;
    boolean hasLongitude = false;
    long longitude;

    GeoPointBuilder2() {
    }


    public GeoPoint2 build() {
        return new GeoPoint2(this);
    }

    public GeoPointBuilder2 setLatitude(long value) {
        latitude = value;
        hasLatitude = true;
        return this;
    }

    public GeoPointBuilder2 setLongitude(long value) {
        longitude = value;
        hasLongitude = true;
        return this;
    }

}
