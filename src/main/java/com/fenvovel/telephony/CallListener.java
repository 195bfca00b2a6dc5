package com.fenvovel.telephony;

/**
 * Event codes as sent by CallStateListener: 0 ringing, 1 off-hook, 2 ended.
 */
public interface CallListener {
    /**
     * Receive a call state event with the phone number and an optional description.
     */
    public void onCallEvent(int event, String number, String description);
}
