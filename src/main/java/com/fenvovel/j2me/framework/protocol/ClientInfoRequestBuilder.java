/*
 * Gathers values for a ClientInfoRequest through chained setters, each storing a value, raising
 * its has-flag and returning the same builder. build() passes the builder itself to the request
 * constructor, which copies the fields as they stand at that moment. A builder can therefore keep
 * changing and be built again without altering requests already built, except through a shared
 * AuthRequest reference. Any field whose flag stays false is skipped by the request's a(), b() and
 * toString().
 */
package com.fenvovel.j2me.framework.protocol;

public class ClientInfoRequestBuilder {

    /**
     * Package-private so the ClientInfoRequest constructor can read them directly; a value counts
     * only when its matching flag below is true.
     */
    String min;
    String userId;
    String password;
    String eqpin;
    String locale;
    String region;
    String ssoToken;
    String guideTone;
    String programCode;
    String product;
    String platform;
    String device;
    String version;
    String buildNumber;
    String gpsType;
    String audioFormat;
    String imageType;
    String audioLevel;
    String dataProcessType;
    String screenWidth;
    String screenHeight;
    int ptnSource;
    String deviceCarrier;
    String deviceID;
    String macID;
    AuthRequest wlanAuthenticInfo;
    /**
     * Every flag starts false, so a fresh builder gives a request whose a() calls nothing and
     * whose b() returns 0.
     */
    boolean hasMin = false;
    boolean hasUserId = false;
    boolean hasPassword = false;
    boolean hasEqpin = false;
    boolean hasLocale = false;
    boolean hasRegion = false;
    boolean hasSsoToken = false;
    boolean hasGuideTone = false;
    boolean hasProgramCode = false;
    boolean hasProduct = false;
    boolean hasPlatform = false;
    boolean hasDevice = false;
    boolean hasVersion = false;
    boolean hasBuildNumber = false;
    boolean hasGpsType = false;
    boolean hasAudioFormat = false;
    boolean hasImageType = false;
    boolean hasAudioLevel = false;
    boolean hasDataProcessType = false;
    boolean hasScreenWidth = false;
    boolean hasScreenHeight = false;
    boolean hasPtnSource = false;
    boolean hasDeviceCarrier = false;
    boolean hasDeviceId = false;
    boolean hasMacId = false;
    boolean hasWlanAuthenticInfo = false;

    /**
     * Package-private; callers outside the package get a builder from
     * ClientInfoRequest.newBuilder().
     */
    ClientInfoRequestBuilder() {

        super();
    }


    /**
     * Each call creates a new request from the current values, so two calls in a row give two
     * separate requests with equal contents.
     */
    public ClientInfoRequest build() {

        return new ClientInfoRequest(this);
    }


    /**
     * A setter marks its field present even when given null, so setMin(null) makes the request
     * pass a null min to output.a and c.a.
     */
    public ClientInfoRequestBuilder setMin(String min) {

        this.min = min;
        hasMin = true;
        return this;
    }

    /**
     * Any int, 0 included, counts as set once this is called, because presence comes from the flag
     * and not from the value.
     */
    public ClientInfoRequestBuilder setPtnSource(int ptnSource) {
        this.ptnSource = ptnSource;
        hasPtnSource = true;
        return this;
    }

    public ClientInfoRequestBuilder setUserId(String userId) {

        this.userId = userId;
        hasUserId = true;
        return this;
    }


    public ClientInfoRequestBuilder setPassword(String password) {

        this.password = password;
        hasPassword = true;
        return this;
    }


    public ClientInfoRequestBuilder setEqpin(String eqpin) {

        this.eqpin = eqpin;
        hasEqpin = true;
        return this;
    }


    public ClientInfoRequestBuilder setLocale(String locale) {

        this.locale = locale;
        hasLocale = true;
        return this;
    }


    public ClientInfoRequestBuilder setRegion(String region) {

        this.region = region;
        hasRegion = true;
        return this;
    }


    public ClientInfoRequestBuilder setSsoToken(String ssoToken) {

        this.ssoToken = ssoToken;
        hasSsoToken = true;
        return this;
    }


    public ClientInfoRequestBuilder setGuideTone(String guideTone) {

        this.guideTone = guideTone;
        hasGuideTone = true;
        return this;
    }


    public ClientInfoRequestBuilder setProgramCode(String programCode) {

        this.programCode = programCode;
        hasProgramCode = true;
        return this;
    }


    public ClientInfoRequestBuilder setProduct(String product) {

        this.product = product;
        hasProduct = true;
        return this;
    }


    public ClientInfoRequestBuilder setPlatform(String platform) {

        this.platform = platform;
        hasPlatform = true;
        return this;
    }


    public ClientInfoRequestBuilder setDevice(String device) {

        this.device = device;
        hasDevice = true;
        return this;
    }


    public ClientInfoRequestBuilder setVersion(String version) {

        this.version = version;
        hasVersion = true;
        return this;
    }


    public ClientInfoRequestBuilder setBuildNumber(String buildNumber) {

        this.buildNumber = buildNumber;
        hasBuildNumber = true;
        return this;
    }


    public ClientInfoRequestBuilder setGpsType(String gpsType) {

        this.gpsType = gpsType;
        hasGpsType = true;
        return this;
    }


    public ClientInfoRequestBuilder setAudioFormat(String audioFormat) {

        this.audioFormat = audioFormat;
        hasAudioFormat = true;
        return this;
    }


    public ClientInfoRequestBuilder setImageType(String imageType) {

        this.imageType = imageType;
        hasImageType = true;
        return this;
    }


    public ClientInfoRequestBuilder setAudioLevel(String audioLevel) {

        this.audioLevel = audioLevel;
        hasAudioLevel = true;
        return this;
    }

    public ClientInfoRequestBuilder setScreenWidth(String screenWidth) {

        this.screenWidth = screenWidth;
        hasScreenWidth = true;
        return this;
    }


    public ClientInfoRequestBuilder setScreenHeight(String screenHeight) {

        this.screenHeight = screenHeight;
        hasScreenHeight = true;
        return this;
    }


    public ClientInfoRequestBuilder setDeviceCarrier(String deviceCarrier) {

        this.deviceCarrier = deviceCarrier;
        hasDeviceCarrier = true;
        return this;
    }

}
