package com.fenvovel.radio;

/**
 * The radio cell that the device is registered in, as the radio provider reads it and the
 * location cache and servers receive it. The identifiers are kept as strings.
 */
public class CellInfo {

    /** 0 for GSM, 1 for CDMA. */
    public int radioType;

    public String cellId;
    public String cellSubId;
    public String areaCode;
    public String lac;
    public String globalId;
    public String mcc;
    public String mnc;
    public String networkId;
    public String networkType;
    public String networkName;
    public String operatorName;
    public String countryCode;
    public String carrier;

    // lists of the cells around, as a locator receives them
    public String countryCodes;
    public String operatorCodes;
    public String baseIds;
    public String systemIds;
    public String cells;
    public String locationAreaCodes;
    public String neighbors;
}
