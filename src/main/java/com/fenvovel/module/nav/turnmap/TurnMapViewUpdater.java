/*
 * Recenters the owner's map view on the navigator's current step and resets how the view behaves.
 * It picks a coordinate from the route, sets interaction, rendering, transition time and zoom on
 * the view, and shows only the current turn arrow. It then stores the new center and zoom on the
 * owner.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.ui.citizen.map.MapController;

class TurnMapViewUpdater implements Runnable {
    final TurnMapView owner;
    final MapController mapView;

    TurnMapViewUpdater(TurnMapView owner, MapController mapView) {
        this.owner = owner;
        this.mapView = mapView;
    }

    @Override
    public void run() {
        long vid = this.mapView.getViewId2();
        RouteEdgeNavigator router = ((TurnMapController) owner.model).getRouteTracker();
        Route route = RouteManager.getInstance().getCurrent();
        int currentSegmentIdx = router.getCurrentIndex();
        // A value of -1 means no coordinate was found; the view is then reconfigured but not
        // moved.
        int latitude = -1;
        int longitude = -1;
        RouteLink link;
        RouteSegment segment;
        // Inside the route, the first point of the current segment's first link is used. On the
        // extra arrival step it is the last point of the previous segment's last link. An unlinked
        // segment leaves the -1 values.
        if (currentSegmentIdx < route.getSegmentCount()) {
            segment = route.getSegment(currentSegmentIdx);
            if (segment.isLinked()) {
                link = segment.getLink(0);
                latitude = link.getX(0);
                longitude = link.getY(0);
            }
        } else {
            segment = route.getSegment(currentSegmentIdx - 1);
            if (segment.isLinked()) {
                link = segment.getLink(segment.getLinkCount() - 1);
                latitude = link.getX(link.getPointCount() - 1);
                longitude = link.getY(link.getPointCount() - 1);
            }
        }

        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        float transTime;
        // The first run with the layout flag set and owner.active true moves instantly and clears
        // active; other runs use the view's scale as the transition time.
        if (owner.model.getBoolean(NavMessageIds.layoutFlagKey) && owner.active) {
            owner.active = false;
            transTime = 0.0F;
        } else {
            transTime = this.mapView.getScale();
        }

        engine.setInteractionMode(vid, 1);
        engine.setRenderingMode(vid, 4);
        engine.setTransitionTime(vid, transTime);
        engine.setZoomLevel(vid, TurnMapView.defaultScale);
        owner.updateButtonLabels((int) TurnMapView.defaultScale);
        engine.disableAllTurnArrows(vid);
        // All arrows are cleared first so that only the current step's arrow shows; step 0 shows
        // none.
        if (currentSegmentIdx > 0) {
            engine.enableTurnArrow(vid, currentSegmentIdx);
        }

        if (latitude != -1 && longitude != -1) {
            // The scale is 100000, as in FlagAnnotationAdder, so 4012345 becomes 40.12345.
            double lat = (double) latitude / 100000.0;
            double lon = (double) longitude / 100000.0;
            engine.lookAt(vid, lat, lon, 0.0F);
            owner.centerLat = lat;
            owner.centerLon = lon;
            owner.zoomLevel = TurnMapView.defaultScale;
        }

    }
}
