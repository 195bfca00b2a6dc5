package com.fenvovel.radio;

/**
 * A listener that can be registered with the RadioProvider for cellular radio events.
 */
public interface RadioListener {
    /**
     * Called when the radio signal strength changes.
     *
     * @param dbm the current signal strength in dbm
     */
    public void onSignalStrength(int dbm);

    /**
     * Called when the radio service state changes.
     * 
     * @param serviceState the current service state: 3 in service, 2 emergency only, 1 out of service,
     *        0 powered off.
     */
    public void onServiceState(int serviceState);
}
