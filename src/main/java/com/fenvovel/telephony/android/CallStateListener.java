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
    /**
     * True between a RINGING and the next IDLE; it tells a declined call from an idle phone.
     */
    private boolean ringing = false;
    
    CallStateListener(CallListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            
        case TelephonyManager.CALL_STATE_IDLE:
            // An IDLE after RINGING without a preceding OFFHOOK is reported as declined; any
            // other IDLE without a call is not reported.
            if (inCall) {
                inCall = false;
                listener.onCallEvent(2, incomingNumber,
                        "end by user.");
            }
            else if (ringing) {
                listener.onCallEvent(2, incomingNumber,
                        "declined.");
            }
            ringing = false;
            break;
            
        case TelephonyManager.CALL_STATE_OFFHOOK:
            // Repeated OFFHOOK states report only the first one.
            if (!inCall) {
                inCall = true;
                listener.onCallEvent(1, incomingNumber, null);
            }
            break;
            
        case TelephonyManager.CALL_STATE_RINGING:
            // Every RINGING callback is reported and remembered until the next IDLE.
            ringing = true;
            listener.onCallEvent(0, incomingNumber, null);
            break;
        }
    }
}
