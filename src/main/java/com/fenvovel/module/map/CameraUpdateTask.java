/*
 * Runnable that moves the map camera to a popup's coordinates. It sets the current view's
 * transition time from the controller's half scale, and writes setting 3 on that view: -0.45 when
 * the platform's max count is 2, and 0.0 otherwise. It then aims the view at the popup's latitude
 * and longitude and expands the popup.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.PoiPopup;

class CameraUpdateTask implements Runnable {
    final SearchResultsMapScreen owner;
    final PoiPopup routeInfo;
    CameraUpdateTask(SearchResultsMapScreen owner, PoiPopup routeInfo) {
        this.owner = owner;
        this.routeInfo = routeInfo;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        engine.setTransitionTime(engine.getViewId(), MapController.getInstance().getScaleHalf());
        Platform pf = (Platform)Platform.getInstance();
        if(pf.getMaxCount()==2){
            engine.setDouble(engine.getViewId(),
                    3, -0.45);
        }else{
            engine.setDouble(engine.getViewId(),
                    3, 0.0);
        }
        engine.lookAt(engine.getViewId(), routeInfo.latitude, routeInfo.longitude, 0f);
        routeInfo.setExpanded(true);
    }
        
}
