/*
 * Delivers one GpsFix to the provider's listener, read when the thread runs, and prints the stack
 * trace of anything the listener throws.
 */
package com.fenvovel.module.location.android;

import com.fenvovel.location.GpsFix;

class ListenerNotifier implements Runnable {
    final GpsLocationProvider owner;
    final GpsFix position;
    
    ListenerNotifier(GpsLocationProvider owner, GpsFix position){
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void run() {
        try {
            owner.listener.onLocation(position);
        } catch (Throwable t){
            t.printStackTrace();
        }
    }
    
}
