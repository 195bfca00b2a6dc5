/*
 * Keeps an immutable request of twenty-four String fields, one int and one nested AuthRequest,
 * each with a has-flag, and runs three matching passes over them. a() hands each set field to
 * output.a in number order 1 to 26, b() adds c.a for the same fields plus
 * computeWlanAuthenticInfoSize, and toString() lists them. The nested field works differently: its
 * own b() result goes to output.b or c.b with its number, and its own a() is called with the same
 * output. Instances come only from ClientInfoRequestBuilder, whose values the constructor copies
 * once.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.c;

public final class ClientInfoRequest extends net.jarlehansen.protobuf.javame.a {

    /**
     * Numbers 1 to 26, one per field; a(), b() and toString() all step through the fields in this
     * order, so a new field needs a constant here and a branch in all three methods.
     */
    public static final int MIN = 1;
    public static final int USER_ID = 2;
    public static final int PASSWORD = 3;
    public static final int EQPIN = 4;
    public static final int LOCALE = 5;
    public static final int REGION = 6;
    public static final int SSO_TOKEN = 7;
    public static final int GUIDE_TONE = 8;
    public static final int PROGRAM_CODE = 9;
    public static final int PRODUCT = 10;
    public static final int PLATFORM = 11;
    public static final int DEVICE = 12;
    public static final int VERSION = 13;
    public static final int BUILD_NUMBER = 14;
    public static final int GPS_TYPE = 15;
    public static final int AUDIO_FORMAT = 16;
    public static final int IMAGE_TYPE = 17;
    public static final int AUDIO_LEVEL = 18;
    public static final int DATA_PROCESS_TYPE = 19;
    public static final int SCREEN_WIDTH = 20;
    public static final int SCREEN_HEIGHT = 21;
    public static final int PTN_SOURCE = 22;
    public static final int DEVICE_CARRIER = 23;
    public static final int DEVICE_ID = 24;
    public static final int MAC_ID = 25;
    public static final int WLAN_AUTHENTIC_INFO = 26;
    /**
     * Only the has-flag decides whether a value is passed on or printed, so a flag set with a null
     * value still sends null to output.a and c.a.
     */
    private final String min;
    private final boolean hasMin;
    private final String userId;
    private final boolean hasUserId;
    private final String password;
    private final boolean hasPassword;
    private final String eqpin;
    private final boolean hasEqpin;
    private final String locale;
    private final boolean hasLocale;
    private final String region;
    private final boolean hasRegion;
    private final String ssoToken;
    private final boolean hasSsoToken;
    private final String guideTone;
    private final boolean hasGuideTone;
    private final String programCode;
    private final boolean hasProgramCode;
    private final String product;
    private final boolean hasProduct;
    private final String platform;
    private final boolean hasPlatform;
    private final String device;
    private final boolean hasDevice;
    private final String version;
    private final boolean hasVersion;
    private final String buildNumber;
    private final boolean hasBuildNumber;
    private final String gpsType;
    private final boolean hasGpsType;
    private final String audioFormat;
    private final boolean hasAudioFormat;
    private final String imageType;
    private final boolean hasImageType;
    private final String audioLevel;
    private final boolean hasAudioLevel;
    private final String dataProcessType;
    private final boolean hasDataProcessType;
    /**
     * The screen sizes are Strings, so they take the same String overloads as the other text
     * fields.
     */
    private final String screenWidth;
    private final boolean hasScreenWidth;
    private final String screenHeight;
    private final boolean hasScreenHeight;
    /**
     * ptnSource is the only int among the flat fields and uses the int overloads of output.a and
     * c.a.
     */
    private final int ptnSource;
    private final boolean hasPtnSource;
    private final String deviceCarrier;
    private final boolean hasDeviceCarrier;
    private final String deviceID;
    private final boolean hasDeviceId;
    private final String macID;
    private final boolean hasMacId;
    /**
     * The nested message is never given to output.a or c.a; it is handled through its own a() and
     * b() in a() and computeWlanAuthenticInfoSize.
     */
    private final AuthRequest wlanAuthenticInfo;

    private final boolean hasWlanAuthenticInfo;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
            net.jarlehansen.protobuf.javame.input.taghandler.a.a();


    /**
     * Copies every value and flag from the builder; for wlanAuthenticInfo only the reference is
     * copied, so the builder and the request share one AuthRequest object.
     */
    ClientInfoRequest(ClientInfoRequestBuilder builder) {

        super();
        min = builder.min;
        hasMin = builder.hasMin;
        userId = builder.userId;
        hasUserId = builder.hasUserId;
        password = builder.password;
        hasPassword = builder.hasPassword;
        eqpin = builder.eqpin;
        hasEqpin = builder.hasEqpin;
        locale = builder.locale;
        hasLocale = builder.hasLocale;
        region = builder.region;
        hasRegion = builder.hasRegion;
        ssoToken = builder.ssoToken;
        hasSsoToken = builder.hasSsoToken;
        guideTone = builder.guideTone;
        hasGuideTone = builder.hasGuideTone;
        programCode = builder.programCode;
        hasProgramCode = builder.hasProgramCode;
        product = builder.product;
        hasProduct = builder.hasProduct;
        platform = builder.platform;
        hasPlatform = builder.hasPlatform;
        device = builder.device;
        hasDevice = builder.hasDevice;
        version = builder.version;
        hasVersion = builder.hasVersion;
        buildNumber = builder.buildNumber;
        hasBuildNumber = builder.hasBuildNumber;
        gpsType = builder.gpsType;
        hasGpsType = builder.hasGpsType;
        audioFormat = builder.audioFormat;
        hasAudioFormat = builder.hasAudioFormat;
        imageType = builder.imageType;
        hasImageType = builder.hasImageType;
        audioLevel = builder.audioLevel;
        hasAudioLevel = builder.hasAudioLevel;
        dataProcessType = builder.dataProcessType;
        hasDataProcessType = builder.hasDataProcessType;
        screenWidth = builder.screenWidth;
        hasScreenWidth = builder.hasScreenWidth;
        screenHeight = builder.screenHeight;
        hasScreenHeight = builder.hasScreenHeight;
        ptnSource = builder.ptnSource;
        hasPtnSource = builder.hasPtnSource;
        deviceCarrier = builder.deviceCarrier;
        hasDeviceCarrier = builder.hasDeviceCarrier;
        deviceID = builder.deviceID;
        hasDeviceId = builder.hasDeviceId;
        macID = builder.macID;
        hasMacId = builder.hasMacId;
        wlanAuthenticInfo = builder.wlanAuthenticInfo;
        hasWlanAuthenticInfo = builder.hasWlanAuthenticInfo;
    }

    /**
     * This is the public way to get a builder, since both this constructor and the builder's
     * constructor are package-private.
     */
    public static ClientInfoRequestBuilder newBuilder() {

        return new ClientInfoRequestBuilder();
    }

    /**
     * Gives 0 when the nested flag is false; otherwise it asks the AuthRequest for its b() and
     * passes that with number 26 to c.b. a() pairs the same number and nested b() value with
     * output.b, so both places must change together.
     */
    private int computeWlanAuthenticInfoSize() {
        int size = 0;
        if (hasWlanAuthenticInfo) {
            final int msgSize = wlanAuthenticInfo.b();
            size += c.b(WLAN_AUTHENTIC_INFO, msgSize);
        }
        return size;
    }

    /**
     * Fields are handled in number order 1 to 26, the same order b() and toString() use.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasMin) {
            output.a(MIN, min);
        }
        if (hasUserId) {
            output.a(USER_ID, userId);
        }
        if (hasPassword) {
            output.a(PASSWORD, password);
        }
        if (hasEqpin) {
            output.a(EQPIN, eqpin);
        }
        if (hasLocale) {
            output.a(LOCALE, locale);
        }
        if (hasRegion) {
            output.a(REGION, region);
        }
        if (hasSsoToken) {
            output.a(SSO_TOKEN, ssoToken);
        }
        if (hasGuideTone) {
            output.a(GUIDE_TONE, guideTone);
        }
        if (hasProgramCode) {
            output.a(PROGRAM_CODE, programCode);
        }
        if (hasProduct) {
            output.a(PRODUCT, product);
        }
        if (hasPlatform) {
            output.a(PLATFORM, platform);
        }
        if (hasDevice) {
            output.a(DEVICE, device);
        }
        if (hasVersion) {
            output.a(VERSION, version);
        }
        if (hasBuildNumber) {
            output.a(BUILD_NUMBER, buildNumber);
        }
        if (hasGpsType) {
            output.a(GPS_TYPE, gpsType);
        }
        if (hasAudioFormat) {
            output.a(AUDIO_FORMAT, audioFormat);
        }
        if (hasImageType) {
            output.a(IMAGE_TYPE, imageType);
        }
        if (hasAudioLevel) {
            output.a(AUDIO_LEVEL, audioLevel);
        }
        if (hasDataProcessType) {
            output.a(DATA_PROCESS_TYPE, dataProcessType);
        }
        if (hasScreenWidth) {
            output.a(SCREEN_WIDTH, screenWidth);
        }
        if (hasScreenHeight) {
            output.a(SCREEN_HEIGHT, screenHeight);
        }
        if (hasPtnSource) {
            output.a(PTN_SOURCE, ptnSource);
        }
        if (hasDeviceCarrier) {
            output.a(DEVICE_CARRIER, deviceCarrier);
        }
        if (hasDeviceId) {
            output.a(DEVICE_ID, deviceID);
        }
        if (hasMacId) {
            output.a(MAC_ID, macID);
        }
        // The nested b() result goes to output.b with number 26 before wlanAuthenticInfo.a(output)
        // runs, matching the c.b term b() counts; a set flag with a null wlanAuthenticInfo throws
        // NullPointerException at the b() call.
        if (hasWlanAuthenticInfo) {
            output.b(WLAN_AUTHENTIC_INFO, wlanAuthenticInfo.b());
            wlanAuthenticInfo.a(output);
        }
    }

    /**
     * Adds c.a(number, value) for each set flat field, then the nested term. Example: with only
     * min "5" and ptnSource 3 set, the result is c.a(1, "5") + c.a(22, 3) + 0, and with nothing
     * set it is 0.
     */
    @Override
    public int b() {

        int size = 0;
        if (hasMin) {
            size += c.a(MIN, min);
        }
        if (hasUserId) {
            size += c.a(USER_ID, userId);
        }
        if (hasPassword) {
            size += c.a(PASSWORD, password);
        }
        if (hasEqpin) {
            size += c.a(EQPIN, eqpin);
        }
        if (hasLocale) {
            size += c.a(LOCALE, locale);
        }
        if (hasRegion) {
            size += c.a(REGION, region);
        }
        if (hasSsoToken) {
            size += c.a(SSO_TOKEN, ssoToken);
        }
        if (hasGuideTone) {
            size += c.a(GUIDE_TONE, guideTone);
        }
        if (hasProgramCode) {
            size += c.a(PROGRAM_CODE, programCode);
        }
        if (hasProduct) {
            size += c.a(PRODUCT, product);
        }
        if (hasPlatform) {
            size += c.a(PLATFORM, platform);
        }
        if (hasDevice) {
            size += c.a(DEVICE, device);
        }
        if (hasVersion) {
            size += c.a(VERSION, version);
        }
        if (hasBuildNumber) {
            size += c.a(BUILD_NUMBER, buildNumber);
        }
        if (hasGpsType) {
            size += c.a(GPS_TYPE, gpsType);
        }
        if (hasAudioFormat) {
            size += c.a(AUDIO_FORMAT, audioFormat);
        }
        if (hasImageType) {
            size += c.a(IMAGE_TYPE, imageType);
        }
        if (hasAudioLevel) {
            size += c.a(AUDIO_LEVEL, audioLevel);
        }
        if (hasDataProcessType) {
            size += c.a(DATA_PROCESS_TYPE, dataProcessType);
        }
        if (hasScreenWidth) {
            size += c.a(SCREEN_WIDTH, screenWidth);
        }
        if (hasScreenHeight) {
            size += c.a(SCREEN_HEIGHT, screenHeight);
        }
        if (hasPtnSource) {
            size += c.a(PTN_SOURCE, ptnSource);
        }
        if (hasDeviceCarrier) {
            size += c.a(DEVICE_CARRIER, deviceCarrier);
        }
        if (hasDeviceId) {
            size += c.a(DEVICE_ID, deviceID);
        }
        if (hasMacId) {
            size += c.a(MAC_ID, macID);
        }
        // Added last to match the final branch in a(); it is 0 when the nested flag is false.
        size += computeWlanAuthenticInfoSize();
        return size;
    }

    /**
     * Concatenates the class name, one "name = value" entry plus three spaces per set field in
     * number order, then ")"; the nested request prints through its own toString. Example: with
     * only locale "en" set the result is
     * "com.fenvovel.j2me.framework.protocol.ClientInfoRequest(locale = en   )".
     */
    @Override
    public String toString() {

        String str = getClass().getName() + "(";
        if (hasMin) {
            str += "min = " + min + "   ";
        }
        if (hasUserId) {
            str += "userId = " + userId + "   ";
        }
        if (hasPassword) {
            str += "password = " + password + "   ";
        }
        if (hasEqpin) {
            str += "eqpin = " + eqpin + "   ";
        }
        if (hasLocale) {
            str += "locale = " + locale + "   ";
        }
        if (hasRegion) {
            str += "region = " + region + "   ";
        }
        if (hasSsoToken) {
            str += "ssoToken = " + ssoToken + "   ";
        }
        if (hasGuideTone) {
            str += "guideTone = " + guideTone + "   ";
        }
        if (hasProgramCode) {
            str += "programCode = " + programCode + "   ";
        }
        if (hasProduct) {
            str += "product = " + product + "   ";
        }
        if (hasPlatform) {
            str += "platform = " + platform + "   ";
        }
        if (hasDevice) {
            str += "device = " + device + "   ";
        }
        if (hasVersion) {
            str += "version = " + version + "   ";
        }
        if (hasBuildNumber) {
            str += "buildNumber = " + buildNumber + "   ";
        }
        if (hasGpsType) {
            str += "gpsType = " + gpsType + "   ";
        }
        if (hasAudioFormat) {
            str += "audioFormat = " + audioFormat + "   ";
        }
        if (hasImageType) {
            str += "imageType = " + imageType + "   ";
        }
        if (hasAudioLevel) {
            str += "audioLevel = " + audioLevel + "   ";
        }
        if (hasDataProcessType) {
            str += "dataProcessType = " + dataProcessType + "   ";
        }
        if (hasScreenWidth) {
            str += "screenWidth = " + screenWidth + "   ";
        }
        if (hasScreenHeight) {
            str += "screenHeight = " + screenHeight + "   ";
        }
        if (hasPtnSource) {
            str += "ptnSource = " + ptnSource + "   ";
        }
        if (hasDeviceCarrier) {
            str += "deviceCarrier = " + deviceCarrier + "   ";
        }
        if (hasDeviceId) {
            str += "deviceID = " + deviceID + "   ";
        }
        if (hasMacId) {
            str += "macID = " + macID + "   ";
        }
        if (hasWlanAuthenticInfo) {
            str += "wlanAuthenticInfo = " + wlanAuthenticInfo + "   ";
        }
        str += ")";
        return str;
    }
}
