package com.fenvovel.j2me.framework.protocol;

/**
 * Collects the three DistanceResult fields. Each setter stores its value, turns on the matching
 * has-flag and returns this for chaining, and build() accepts any combination, including none.
 */
public class DistanceResultBuilder {
    double distance;
    
    boolean hasDistance = false;
    
    int lat;
    
    boolean hasLat = false;
    
    int lon;
    
    boolean hasLon = false;

    DistanceResultBuilder() {
    }

    public DistanceResult build() {
        return new DistanceResult(this);
    }

    public DistanceResultBuilder setDistance(double distance) {
        this.distance = distance;
        hasDistance = true;
        return this;
    }

    public DistanceResultBuilder setLat(int lat) {
        this.lat = lat;
        hasLat = true;
        return this;
    }

    public DistanceResultBuilder setLon(int lon) {
        this.lon = lon;
        hasLon = true;
        return this;
    }
}
