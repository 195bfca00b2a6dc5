/*
 * Runnable that asks the route planning page to show itself again, passing
 * MapController.refreshStyle() and the argument 2.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.ui.citizen.map.MapController;

class RouteRefreshTask implements Runnable {
    final RoutePlanningPage planner;
    /**
     * The constructor
     * @param page
     */
    RouteRefreshTask(RoutePlanningPage page) {
        this.planner = page;
    }

    @Override
    public void run() {
        planner.showPage(MapController
                .refreshStyle(),
                2);
    }
}
