/*
 * Sets the zoom level of the engine's current view, fetching the engine from MapEngineHolder at
 * run time rather than at construction.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class SetZoomTask implements Runnable {

    final MapController view;

    final float zoomLevel;

    SetZoomTask(MapController view, float newZoomLevel) {
        this.view = view;

        this.zoomLevel = newZoomLevel;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        tempMapEngine.setZoomLevel(tempMapEngine.getViewId(), this.zoomLevel);
    }
}
