/*
 * Collects lat and lon for a GeoPoint; each setter stores its value, marks its flag and returns
 * this, and build() passes the builder to the GeoPoint constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class GeoPointBuilder {

    String lat;

    String lon;

    boolean hasLat = false;

    boolean hasLon = false;

    GeoPointBuilder() {
    }

    public GeoPoint build() {
        return new GeoPoint(this);
    }

    public GeoPointBuilder setLat(String lat) {
        this.lat = lat;
        this.hasLat = true;
        return this;
    }

    public GeoPointBuilder setLon(String lon) {
        this.lon = lon;
        this.hasLon = true;
        return this;
    }
}
