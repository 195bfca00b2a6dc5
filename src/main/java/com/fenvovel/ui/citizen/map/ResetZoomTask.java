/*
 * Runnable that zeroes the view's transition time, then sets the zoom to
 * MapConstants.defaultCacheCapacity, the same value ZoomInTask uses as its upper limit.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;

class ResetZoomTask implements Runnable {
    final MapController owner;
    final IMapEngine engine;

     ResetZoomTask( MapController owner, IMapEngine engine ) {
        this.owner = owner;
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.setTransitionTime( engine.getViewId(), 0 );
        engine.setZoomLevel( engine.getViewId(), MapConstants.defaultCacheCapacity );
    }

}
