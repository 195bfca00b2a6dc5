/*
 * Rebuilds the map engine's route from an inclusive range of route segments, then restores the
 * pending turn arrow. RouteTurnArrows posts instances to the map panel through postRunnable. The
 * range, route and panel are fixed at construction, so a later change of the current route in
 * RouteManager does not redirect an update that is already queued.
 */
package com.fenvovel.module;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Runnable that loads a range of route segments into the map engine.
 */

final class RouteMapUpdater implements Runnable {
    final int startIndex;
    final int endIndex;
    final Route route;
    final MapController mapPanel;
    
    RouteMapUpdater(int startIndex, int endIndex, Route route, MapController mapPanel) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.route = route;
        this.mapPanel = mapPanel;
    }
    
    @Override
    public void run() {
        if (Logger.enabled) Logger.log(0, RouteTurnArrows.class.getName(), "start updating map engine");
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();     
        MapEngineControl control = mapEngine.getClientSupport();
        // Clearing the route and starting a new one named default makes each run replace the whole
        // drawn route. When refreshRoute finds no leading linked segment it passes endIndex -1, so
        // the loop is skipped and the route stays empty.
        control.setRouteClear();
        control.setRouteNewRoute("default");

        
        for (int i = startIndex; i < endIndex + 1; i++) {
        
            RouteSegment segment = route.getSegment(i);
            
            if (segment == null) continue;
            
            {
                control.setRouteNewSegment();
                for (int j = 0; j < segment.getLinkCount(); j++) {         
                    RouteLink link = segment.getLink(j);
                    if (link == null) continue;
                    control.setRouteNewEdge();
                    for (int k = 0; k < link.getPointCount(); k ++) {
                        // Coordinates are stored scaled by 100000, so an x of 12345678 is sent as
                        // 123.45678. The third value is always 0.
                        control.setRouteAddPoint(
                                (double) link.getX(k) / 100000.0f, 
                                (double) link.getY(k) / 100000.0f, 
                                0.0f);
                    }                                        
                }
            }
        }

        mapEngine.notify(0);
        control.preloaderNotifyNewRoutes();        
        long viewId = mapPanel.getViewId2();
        mapEngine.disableAllTurnArrows(viewId);

        // Act upon a pending turn arrow
        int index = RouteTurnArrows.pendingArrowIndex;
        // The pending index is cleared before rescheduling because scheduleTurnArrow returns early
        // for an index that is already pending.
        RouteTurnArrows.pendingArrowIndex = Integer.MIN_VALUE;
        if (index >= 0) {
            RouteTurnArrows.scheduleTurnArrow(index, mapPanel);
        }

        if (Logger.enabled) Logger.log(0, RouteTurnArrows.class.getName(), "end updating map engine");
    }
}
