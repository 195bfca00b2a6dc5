package com.fenvovel.dsr;

/**
 * Callback receiving an event code with an optional parameter.
 */
public interface DsrEventListener {
    /**
     * @param status event code
     * @param param optional event data
     */
    void onEvent(int status, Object param);
}
