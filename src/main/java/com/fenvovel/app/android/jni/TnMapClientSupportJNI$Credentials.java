/*
 * Mutable holder for sixteen String credential fields, filled by JniTnMapClientSupport and handed
 * to native calls.
 */
package com.fenvovel.app.android.jni;

public class TnMapClientSupportJNI$Credentials {
    public String phoneNumber;
    public String pin;
    public String userId;
    public String carrier;
    public String platform;
    public String version;
    public String device;
    public String buildNumber;
    public String gpsType;
    public String productType;
    public String audioLevel;
    public String audioLanguage;
    public String iconMode;
    public String units;
    public String prefLocale;
    public String prefRegion;
}
