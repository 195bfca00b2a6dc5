package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.map.MapEngineProxy;

/**
 * Runnable that sets only the zoom level of the holder's current view; the stored controller is
 * never read.
 */
class SetZoomTask implements Runnable {

    final MapController view;

    final float zoomLevel;

    SetZoomTask(MapController view, float newZoomLevel) {
        this.view = view;

        this.zoomLevel = newZoomLevel;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = (MapEngineProxy) MapEngineHolder.getInstance().getEngine();
        tempMapEngine.setZoomLevel(tempMapEngine.getViewId(), this.zoomLevel);
    }
}
