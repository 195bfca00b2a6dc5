/*
 * Exposes the device manufacturer name as Android's Build class reports it.
 */
package com.fenvovel.telephony.android;

import android.os.Build;

class DeviceInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
