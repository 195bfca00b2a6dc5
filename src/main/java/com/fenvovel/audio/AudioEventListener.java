/*
 * Listener pair notified when audio starts and when it stops.
 */
package com.fenvovel.audio;

public interface AudioEventListener {

    void onStart();
    
    void onStop();
}
