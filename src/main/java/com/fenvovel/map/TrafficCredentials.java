package com.fenvovel.map;

/**
 * Account and device details handed to the map client support for traffic and map data requests.
 * Every field is a String, null unless set.
 */
public class TrafficCredentials {
    public String phoneNumber;
    public String pin;
    public String userId;
    public String imei;
    public String ptn;
    public String carrier;
    public String platform;
    public String version;
    public String device;
    public String deviceName;
    public String buildNumber;
    public String gpsType;
    public String productType;
    public String programCode;
    public String audioLevel;
    public String audioLanguage;
    public String iconMode;
    public String units;
    public String prefLocale;
    public String prefRegion;
    public String region;
    public String locale;
    public String country;
    public String configVersion;
    public String firstName;
    public String lastName;
}
