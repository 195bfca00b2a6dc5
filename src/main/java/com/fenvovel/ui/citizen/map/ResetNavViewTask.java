/*
 * Resets the navigation view to a position. It first disables the annotation stored in
 * lastUpdateTime, if any. Then, on view getViewId2, it sets an instant transition and interaction
 * mode 1. It places the vehicle with zero animation time, looks at the point with the given
 * heading, and applies the default zoom to both the engine and the controller's zoom buttons.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;

class ResetNavViewTask implements Runnable {

    final MapController view;

    final IMapEngine engine;

    final double latitude;

    final double longitude;

    final float heading;

    ResetNavViewTask(MapController view, IMapEngine engine, double latitude, double longitude, float heading) {
        this.view = view;
        this.engine = engine;
        this.latitude = latitude;
        this.longitude = longitude;
        this.heading = heading;
    }

    @Override
    public void run() {
        // -1 marks that no annotation is stored.
        if (view.lastUpdateTime != -1L) {
            engine.disableAnnotation(view.lastUpdateTime);
        }
        engine.setTransitionTime(view.getViewId2(), .0f);
        engine.setInteractionMode(view.getViewId2(), 1);
        engine.setVehiclePosition(latitude, longitude, heading, 0);
        engine.lookAt(view.getViewId2(), latitude, longitude, heading);
        engine.setZoomLevel(view.getViewId2(), MapConstants.defaultCacheCapacity);
        view.setZoomLevelWithButtons(MapConstants.defaultCacheCapacity, false);
    }
}
