package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class LocationRequestBuilder {
    
    long locationRequestBitMap;
    
    boolean hasLocationRequestBitMap = false;
    
    Vector dataPack = new Vector();
    
    private boolean hasDataPack = false;
    
    LocationRequestBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public LocationRequest build() {
        return new LocationRequest(this);
    }
    
    /**
     * set location request bit map
     */
    public LocationRequestBuilder setLocationRequestBitMap(long aLocationRequestBitMap) {
        // Any long is stored, and the last call wins.
        locationRequestBitMap = aLocationRequestBitMap;
        hasLocationRequestBitMap = true;
        return this;
    }
    
    /**
     * set data pack vector to the builder
     */
    public LocationRequestBuilder setDataPack(Vector aDataPack) {
        // Replaces the whole Vector rather than adding to it. The caller's Vector is kept as is,
        // and null is stored unchanged.
        if (hasDataPack == false) {
            hasDataPack = true;
        }
        
        dataPack = aDataPack;
        return this;
    }
}
