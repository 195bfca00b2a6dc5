/*
 * Sets zoom level 4.0 through the shared map engine on the view the controller returns from
 * getViewId2.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class ResetZoomTask implements Runnable {
    final SearchResultsMapScreen owner;
    ResetZoomTask(SearchResultsMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MapEngineHolder.getInstance().getEngine().setZoomLevel(MapController.getInstance().getViewId2(), 4.0f);
    }
    
}
