/*
 * Runnable posted by MapInitThread. It reaches the MapController through owner.owner and does
 * nothing unless that controller is paused.
 */
package com.fenvovel.ui.citizen.map;

class ResumeTask implements Runnable {

    final MapInitThread owner;

     ResumeTask( MapInitThread owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // hide the map view while paused
        if (owner.owner.paused) {
            owner.owner.renderer.setPeerVisible( false );
        }
    }

}
