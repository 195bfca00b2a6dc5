package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.PoiPopup;

/**
 * Runs on the map thread: moves the camera to the POI marker and expands it, like
 * SelectRouteTask does for an address marker.
 */
class SelectPoiTask implements Runnable {
    final SearchResultsMapScreen owner;
    final PoiPopup popup;

    SelectPoiTask(SearchResultsMapScreen owner, PoiPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void run() {
        IMapEngine me = MapEngineHolder.getInstance().getEngine();
        me.setTransitionTime(me.getViewId(), MapController.getInstance().getScaleHalf());
        me.lookAt(me.getViewId(), popup.latitude, popup.longitude, 0f);
        popup.setExpanded(true);
    }
}
