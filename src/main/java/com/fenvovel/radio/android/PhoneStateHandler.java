/*
 * Adapts Android phone-state callbacks to a single RadioListener. Service states are mapped to the
 * listener's codes 0 to 3, with any unlisted state reported as 3. Signal strength arrives in ASU
 * and is passed on in dBm.
 */
package com.fenvovel.radio.android;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.fenvovel.radio.RadioListener;

class PhoneStateHandler extends PhoneStateListener {
    private RadioListener listener;

    PhoneStateHandler(RadioListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        int state;
        switch (serviceState.getState()) {
        case ServiceState.STATE_EMERGENCY_ONLY:
            state = 2;
            break;
        case ServiceState.STATE_IN_SERVICE:
            state = 3;
            break;
        case ServiceState.STATE_OUT_OF_SERVICE:
            state = 1;
            break;
        case ServiceState.STATE_POWER_OFF:
            state = 0;
            break;
        default:
            state = 3;
            break;
        }
        listener.onServiceState(state);
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        // Converts ASU to dBm as 2 × asu − 113: asu 31 gives −51 and asu 0 gives −113.
        listener.onSignalStrength(asu * 2 - 113);
    }
}
