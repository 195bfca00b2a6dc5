/*
 * Runnable that, when run, centres the map engine's view on the screen's centerLat and centerLon,
 * applies the screen's zoomLevel, and then refreshes the zoom button icons with that zoom cut down
 * to an int. TurnMapView posts it for command 1035011.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class MapViewUpdater implements Runnable {

    final TurnMapView screen;
    final MapController mapView;

    MapViewUpdater(TurnMapView screen, MapController mapView) {
        this.screen = screen;
        this.mapView = mapView;
    }

    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();

        engine.lookAt(mapView.getViewId2(), screen.centerLat, screen.centerLon, 0.0F);
        engine.setZoomLevel(mapView.getViewId2(), screen.zoomLevel);
        screen.updateButtonLabels((int) screen.zoomLevel);
    }
}
