package com.fenvovel.telephony.android;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenvovel.telephony.CallListener;

/**
 * Listen to call state changes.
 */
class CallStateListener extends PhoneStateListener {
    
    private CallListener listener;
    /**
     * True between an OFFHOOK and the next IDLE; it tells an ended call from one that was never
     * answered.
     */
    private boolean inCall = false;
    
    CallStateListener(CallListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            
        case TelephonyManager.CALL_STATE_IDLE:
            // Any IDLE without a preceding OFFHOOK, including a repeated IDLE, is reported as
            // declined.
            if (inCall) {
                inCall = false;
                listener.onCallEvent(2, incomingNumber,
                        "end by user.");
            }
            else {
                listener.onCallEvent(2, incomingNumber,
                        "declined.");
            }
            break;
            
        case TelephonyManager.CALL_STATE_OFFHOOK:
            // Repeated OFFHOOK states report only the first one.
            if (!inCall) {
                inCall = true;
                listener.onCallEvent(1, incomingNumber, null);
            }
            break;
            
        case TelephonyManager.CALL_STATE_RINGING:
            // Every RINGING callback is reported; no state is kept for it.
            listener.onCallEvent(0, incomingNumber, null);
            break;
        }
    }
}
