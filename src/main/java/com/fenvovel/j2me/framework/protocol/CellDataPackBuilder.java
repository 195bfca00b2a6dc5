package com.fenvovel.j2me.framework.protocol;

/**
 * Every field starts unset. A pack built with none set writes nothing and b() returns 0 for it.
 */
public class CellDataPackBuilder {

    /**
     * Declared first here but carries field number 14 in CellDataPack; declaration order has no
     * effect on numbering.
     */
    int radioType;
    
    int dataPackType;

    int baseStationLat;

    int baseStationLon;

    int signalLevel;

    int gpsLat;

    int gpsLon;

    long gpsElapse;

    int mobileNetworkCode;

    int mobileCountryCode;

    int locationAreaCode;

    int cellId;

    int baseStationId;

    int networkType;

    boolean hasDataPackType = false;

    boolean hasBaseStationLat = false;

    boolean hasBaseStationLon = false;

    boolean hasSignalLevel = false;

    boolean hasGpsLat = false;

    boolean hasGpsLon = false;

    boolean hasGpsElapse = false;

    boolean hasMobileNetworkCode = false;

    boolean hasMobileCountryCode = false;

    boolean hasLocationAreaCode = false;

    boolean hasCellId = false;

    boolean hasBaseStationId = false;

    boolean hasNetworkType = false;
    
    boolean hasRadioType = false;

    CellDataPackBuilder() {

    }

    /**
     * build with the properties of the builder object
     */
    public CellDataPack build() {
        // Each call returns a new pack holding copies of the current values, so one builder can
        // produce several different packs.
        return new CellDataPack(this);
    }
    
    /**
     * set radio type of the cellular
     */
    public CellDataPackBuilder setRadioType(int aRadioType) {
        // Setters only assign and raise the flag. The last value wins, and a flag that has been
        // set cannot be cleared.
        radioType = aRadioType;
        hasRadioType = true;
        return this;
    }

    /**
     * set data pack type of the cellular
     */
    public CellDataPackBuilder setDataPackType(int aDataPackType) {
        dataPackType = aDataPackType;
        hasDataPackType = true;
        return this;
    }

    /**
     * set GPS elapse of the cellular
     */
    public CellDataPackBuilder setGpsElapse(long aGpsElapse) {
        // Takes a long to match CellDataPack.gpsElapse; every other setter here takes an int.
        gpsElapse = aGpsElapse;
        hasGpsElapse = true;
        return this;
    }

    /**
     * set base station latitude sample of the cellular
     */
    public CellDataPackBuilder setBaseStationLat(int aBaseStationLat) {
        // Values are stored as given, with no range check, so any int, including a negative one,
        // is accepted.
        baseStationLat = aBaseStationLat;
        hasBaseStationLat = true;
        return this;
    }

    /**
     * set base station longitude sample of the cellular
     */
    public CellDataPackBuilder setBaseStationLon(int aBaseStationLon) {
        baseStationLon = aBaseStationLon;
        hasBaseStationLon = true;
        return this;
    }

    /**
     * set signal level sample of the cellular
     */
    public CellDataPackBuilder setSignalLevel(int aSignalLevel) {
        signalLevel = aSignalLevel;
        hasSignalLevel = true;
        return this;
    }

    /**
     * set GPS latitude sample of the cellular
     */
    public CellDataPackBuilder setGpsLat(int aGpsLat) {
        gpsLat = aGpsLat;
        hasGpsLat = true;
        return this;
    }

    /**
     * set GPS longitude sample of the cellular
     */
    public CellDataPackBuilder setGpsLon(int aGpsLon) {
        gpsLon = aGpsLon;
        hasGpsLon = true;
        return this;
    }

    /**
     * set mobile network code of the cellular
     */
    public CellDataPackBuilder setMobileNetworkCode(int aMobileNetworkCode) {
        mobileNetworkCode = aMobileNetworkCode;
        hasMobileNetworkCode = true;
        return this;
    }

    /**
     * set mobile country code of the cellular
     */
    public CellDataPackBuilder setMobileCountryCode(int aMobileCountryCode) {
        mobileCountryCode = aMobileCountryCode;
        hasMobileCountryCode = true;
        return this;
    }

    /**
     * set location area code of the cellular
     */
    public CellDataPackBuilder setLocationAreaCode(int aLocationAreaCode) {
        locationAreaCode = aLocationAreaCode;
        hasLocationAreaCode = true;
        return this;
    }

    /**
     * set the cell id of the cellular
     */
    public CellDataPackBuilder setCellId(int aCellId) {
        cellId = aCellId;
        hasCellId = true;
        return this;
    }

    /**
     * set the base station id of the cellular
     */
    public CellDataPackBuilder setBaseStationId(int aBaseStationId) {
        baseStationId = aBaseStationId;
        hasBaseStationId = true;
        return this;
    }

    /**
     * set network type of the cellular
     */
    public CellDataPackBuilder setNetworkType(int aNetworkType) {
        networkType = aNetworkType;
        hasNetworkType = true;
        return this;
    }

}
