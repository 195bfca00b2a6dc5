/*
 * Applies the initial moving-map view state when run. It prepares the owner's map, then sets the
 * zoom: the alternate level when the platform's getMaxCount is 2, the default level otherwise.
 * With transitions switched off, it sets the rendering mode, the interaction mode and two boolean
 * flags, and refreshes the map. It then restores the controller's own transition time and raises
 * zoomReadyKey in the owner's view model.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.map.MapController;

class MapZoomSetter implements Runnable {
    final MovingMapScreen owner;

    final MapController mapView;

    MapZoomSetter(MovingMapScreen ownerToUse, MapController mapViewToUse) {
        owner   = ownerToUse;
        mapView = mapViewToUse;
    }

    @Override
    public void run() {
        long             nativeMapView = mapView.getViewId2();
        IMapEngine mapControl = MapEngineHolder.getInstance().getEngine();
        owner.prepareMap();
        Platform uiEngine = (Platform)Platform.getInstance();
        int  navType = uiEngine.getMaxCount();
        if (navType == 2) {
            mapControl.setZoomLevel(nativeMapView,MovingMapConstants.ALTERNATE_ZOOM_LEVEL);
        } else {
            mapControl.setZoomLevel(nativeMapView,MovingMapConstants.DEFAULT_ZOOM_LEVEL);
        }
        mapControl.setBool(nativeMapView, 3, false);
        // no transition while the initial map state is applied
        mapControl.setTransitionTime(nativeMapView, 0f);
        mapControl.setRenderingMode(nativeMapView,mapView.getRenderingMode());
        mapControl.setInteractionMode(nativeMapView, 2);
    	mapControl.setBool(nativeMapView, 0, true);
        owner.refreshMap();
        mapControl.setTransitionTime(nativeMapView, mapView.getTransitionTime());
        // Set last, so anything watching zoomReadyKey sees the map already configured and its
        // transition time restored.
        owner.viewModel.putBoolean(MovingMapConstants.zoomReadyKey,true);
    }
}
