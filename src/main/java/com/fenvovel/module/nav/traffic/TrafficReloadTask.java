package com.fenvovel.module.nav.traffic;

import com.fenvovel.ui.citizen.map.MapController;

/**
 * Posts a task that shows the route region again.
 */
class TrafficReloadTask implements Runnable {
    final TrafficRoutePage owner;

    TrafficReloadTask(TrafficRoutePage trafficRoutePage) {
        owner = trafficRoutePage;
    }

    /**
     * Showing the route region is deferred to the queue returned by MapController.refreshStyle()
     * instead of being done here.
     */
    public void run() {
        MapController.refreshStyle().postRunnable(new TrafficEngineRefreshTask(this));
    }
}
