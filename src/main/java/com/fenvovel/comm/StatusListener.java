/*
 * Callback receiving an integer event code with an accompanying untyped data object.
 */
package com.fenvovel.comm;

public interface StatusListener {
    void onEvent(int event, Object data);
}
