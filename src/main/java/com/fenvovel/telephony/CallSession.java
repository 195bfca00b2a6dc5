package com.fenvovel.telephony;

/**
 * The phone's state as the telephony service reads it when asked for the session.
 */
public class CallSession {

    /** The call state: 0 idle, 1 ringing, 2 off-hook. */
    public int state;
    /** The device's platform: 1 Android, 0 BlackBerry. */
    public int platformType;

    public String userName;
    public String carrierName;
    /** The country of the network, upper case, e.g. "US". */
    public String networkName;
    public String networkType;
    /** The network's MCC and MNC, e.g. "310260". */
    public String networkCode;
    public String sdkVersion;

    /** True when the device does not tell its own number. */
    public boolean numberRestricted;
    /** True while the device is roaming. */
    public boolean roamingForced;
}
