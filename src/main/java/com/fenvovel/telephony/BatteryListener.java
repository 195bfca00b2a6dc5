package com.fenvovel.telephony;

/**
 * Battery status events.
 */
public interface BatteryListener {
    
    /** Battery level changed event. */
    void onBatteryChanged(int status, int percent);
    
    /** Battery level low event. */
    void onBatteryLow();
    
    /** Battery level ok event. */
    void onBatteryOkay();
}
