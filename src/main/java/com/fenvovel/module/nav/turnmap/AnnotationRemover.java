/*
 * Clears the flag markers that FlagAnnotationAdder placed for the owner view. It removes two
 * graphic ids and two screen-annotation ids, each stored on the owner with -1 meaning none.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class AnnotationRemover implements Runnable {
    final TurnMapView owner;

    AnnotationRemover(TurnMapView owner) {
        this.owner = owner;
    }

    @Override public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        // Each id is set back to -1 after removal, so a second run removes nothing. Graphics are
        // removed by id alone, while annotations also need the map view id.
        if (owner.lastEventId != -1L) {
            engine.removeAnnotationGraphic(owner.lastEventId);
            owner.lastEventId = -1L;
        }

        if (owner.lastRefreshId != -1L) {
            engine.removeAnnotation(MapController.refreshStyle().getViewId2(), owner.lastRefreshId);
            owner.lastRefreshId = -1L;
        }

        if (owner.lastUpdateId != -1L) {
            engine.removeAnnotationGraphic(owner.lastUpdateId);
            owner.lastUpdateId = -1L;
        }

        if (owner.lastRouteId != -1L) {
            engine.removeAnnotation(MapController.refreshStyle().getViewId2(), owner.lastRouteId);
            owner.lastRouteId = -1L;
        }

    }
}
