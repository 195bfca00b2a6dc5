/*
 * Receives a callback when something starts and when it stops.
 */
package com.fenvovel.app;

public interface StartStopListener {
    void onStart();

    void onStop();
}
