/*
 * Callback interface that receives an int map state whenever it changes.
 */
package com.fenvovel.map;

public interface MapStateListener {
    public void onStateChanged(int state);
}
