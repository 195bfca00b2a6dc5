/*
 * Runnable that zooms out by one whole level, with a floor of MapConstants.defaultEvictionPolicy,
 * and reports the resulting level through setZoomLevelWithButtons.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;
import com.fenvovel.map.MapEngineHolder;

class ZoomOutTask implements Runnable {

    final MapController owner;

     ZoomOutTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        // Adding 0.5 before the int cast rounds to the nearest level: 12.4 becomes 12, so the
        // target is 11.
        int zoom = (int) (engine.getZoomLevel( engine.getViewId() ) + 0.5);
        if ((zoom - 1) >= MapConstants.defaultEvictionPolicy) {
            engine.setTransitionTime( engine.getViewId(), 0 );
            engine.setZoomLevel( engine.getViewId(), zoom - 1 );
            MapController.getInstance().setZoomLevelWithButtons( zoom - 1, false );
        } else {
            // Below the floor the engine zoom is left alone, and only the controller is told the
            // floor level.
            MapController.getInstance().setZoomLevelWithButtons( MapConstants.defaultEvictionPolicy, false );
        }
    }

}
