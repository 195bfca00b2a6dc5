/*
 * Runnable whose only step is calling owner.fetchZoomLevel() when it runs.
 */
package com.fenvovel.ui.citizen.map;

class RefreshOverlayTask implements Runnable {

    final MapController owner;

     RefreshOverlayTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchZoomLevel();
    }

}
