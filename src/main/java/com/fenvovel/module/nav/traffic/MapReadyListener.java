package com.fenvovel.module.nav.traffic;

import com.fenvovel.map.MapStateListener;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Set on a newly built route-selection map: at the map's first state report it stops listening
 * and draws the routes and their flags through a RouteTrafficRenderer on the map thread.
 */
class MapReadyListener implements MapStateListener {
    final TrafficRoutePage owner;

    final MapController map;

    MapReadyListener(TrafficRoutePage owner, MapController map) {
        this.owner = owner;
        this.map = map;
    }

    public void onStateChanged(int state) {
        // Removed first: the renderer sets the interaction mode, which reports a state again.
        map.setMapListener(null);
        map.postRunnable(new RouteTrafficRenderer(owner, map));
    }
}
