/*
 * Replaces the owner's route overview overlay when run. Each existing route, turn and overview
 * overlay gets refreshStyle and its field is cleared. The secondary overlay is refreshed but kept.
 * A new overlay is then built from the owner's overview data, shown below the top margin plus the
 * screen's top inset and between the left and right margins, and stored as routeOverviewOverlay.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.TransitionWidget;
import com.fenvovel.ui.citizen.map.MapController;

class OverlayRefresher implements Runnable {
    final MovingMapScreen owner;

    OverlayRefresher(MovingMapScreen ownerToUse) {
        owner = ownerToUse;
    }

    @Override
    public void run() {
    	// The old instances are read into locals first, so they can still be refreshed after their
    	// fields are set to null.
    	TransitionWidget oldInvocationRouteOverview = owner.routeOverviewOverlay;
        TransitionWidget oldInvocationRoute = owner.routeOverlay;
        TransitionWidget oldInvocationTurn = owner.turnOverlay;
    	
        if (oldInvocationRoute != null) {
            oldInvocationRoute.refreshStyle();
            owner.routeOverlay = null;
        }
        if (oldInvocationTurn != null) {
            oldInvocationTurn.refreshStyle();
            owner.turnOverlay = null;
        }
        if (owner.secondaryOverlay != null) {
            owner.secondaryOverlay.refreshStyle();
        }
        if (oldInvocationRouteOverview != null) {
            oldInvocationRouteOverview.refreshStyle();
            owner.routeOverviewOverlay = null;
        }

        TransitionWidget itrentInvocationRouteOverview =
            owner.createOverlay(owner.getOverviewData());
        itrentInvocationRouteOverview.setDurationAndId(-1, 1020012);
        // Example: a top margin of 40 and a top inset of 24 place the overlay at 64.
        int  top = owner.screenLayout.topMargin.getValue() + com.fenvovel.module.ScreenInfo.getTopInset();
        int left = owner.screenLayout.leftMargin.getValue();
        int right = owner.screenLayout.rightMargin.getValue();
        itrentInvocationRouteOverview
                .showAnimated(MapController.refreshStyle(), 0, top, left, right, false);

        owner.routeOverviewOverlay = itrentInvocationRouteOverview;
    }
}
