package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by LocationResponse.readField during parsing, or directly by callers. build() copies the
 * values into a response with final fields.
 */
public class LocationResponseBuilder {
    int status;
    
    String errorMessage;
    
    long latitude;
    
    long longitude;
    
    long accuracy;
    
    long timeStamp;
    
    boolean hasStatus = false;
    
    boolean hasErrorMessage = false;
    
    boolean hasLatitude = false;
    
    boolean hasLongitude = false;
    
    boolean hasAccuracy = false;
    
    boolean hasTimeStamp = false;
    
    LocationResponseBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public LocationResponse build() {
        return new LocationResponse(this);
    }
    
    /**
     * set status code of the location response
     */
    public LocationResponseBuilder setStatus(int aStatus) {
        // Setters only assign and raise the flag, so the last call wins and a flag cannot be
        // cleared.
        status = aStatus;
        hasStatus = true;
        return this;
    }
    
    /**
     * set latitude of the location response
     */
    public LocationResponseBuilder setLatitude(long aLatitude) {
        latitude = aLatitude;
        hasLatitude = true;
        return this;
    }
    
    /**
     * set error message of the location response
     */
    public LocationResponseBuilder setErrorMessage(String aErrorMessage) {
        // Accepts null and still sets hasErrorMessage, so a() then passes null to output.
        errorMessage = aErrorMessage;
        hasErrorMessage = true;
        return this;
    }
    
    /**
     * set longitude of the location response
     */
    public LocationResponseBuilder setLongitude(long aLongitude) {
        longitude = aLongitude;
        hasLongitude = true;
        return this;
    }
    
    /**
     * set accuracy of the location response
     */
    public LocationResponseBuilder setAccuracy(long aAccuracy) {
        accuracy = aAccuracy;
        hasAccuracy = true;
        return this;
    }
    
    /**
     * set time stamp of the location response
     */
    public LocationResponseBuilder setTimeStamp(long aTimeStamp) {
        timeStamp = aTimeStamp;
        hasTimeStamp = true;
        return this;
    }
}
