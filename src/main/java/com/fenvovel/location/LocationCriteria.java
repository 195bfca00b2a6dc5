package com.fenvovel.location;

/**
 * What a caller asks of a location provider when it lets the manager pick one. Accuracy is 0 for
 * no requirement, 1 fine or 2 coarse; power is 0 for no requirement, 1 low, 2 medium or 3 high.
 */
public class LocationCriteria {
    protected int accuracy;
    protected int powerRequirement;
    protected boolean altitudeRequired;
    protected boolean bearingRequired;
    protected boolean speedRequired;
    protected boolean costAllowed;

    public int getAccuracy() {
        return accuracy;
    }

    public int getPowerRequirement() {
        return powerRequirement;
    }

    public boolean isAltitudeRequired() {
        return altitudeRequired;
    }

    public boolean isBearingRequired() {
        return bearingRequired;
    }

    public boolean isSpeedRequired() {
        return speedRequired;
    }

    public boolean isCostAllowed() {
        return costAllowed;
    }
}
