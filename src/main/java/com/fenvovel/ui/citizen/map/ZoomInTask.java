/*
 * Runnable that zooms in by one whole level, capped at MapConstants.defaultCacheCapacity, and
 * reports the resulting level through setZoomLevelWithButtons.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;
import com.fenvovel.map.MapEngineHolder;

class ZoomInTask implements Runnable {

    final MapController owner;

     ZoomInTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        // Adding 0.5 before the int cast rounds to the nearest level: 12.6 becomes 13, so the
        // target is 14.
        int zoom = (int) (engine.getZoomLevel( engine.getViewId() ) + 0.5);
        if (zoom + 1 <= MapConstants.defaultCacheCapacity) {
            engine.setTransitionTime( engine.getViewId(), 0 );
            engine.setZoomLevel( engine.getViewId(), zoom + 1 );
            MapController.getInstance().setZoomLevelWithButtons( zoom + 1, false );
        } else {
            // At the cap the engine zoom is left alone, and only the controller is told the cap
            // level.
            MapController.getInstance().setZoomLevelWithButtons( MapConstants.defaultCacheCapacity, false );
        }
    }

}
