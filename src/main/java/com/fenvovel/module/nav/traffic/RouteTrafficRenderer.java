/*
 * Draws the owning page's routes into the map engine and then pins origin and destination flags on
 * the view of the given MapController. run fixes the order: transitions off, rendering mode 4,
 * routes, flags, then interaction mode 1. drawRoute records the route's start point in startLat
 * and startLon, and the flag step reads those fields, so flags must come after the draw.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

class RouteTrafficRenderer implements Runnable {
    final TrafficRoutePage owner;
    /**
     * Start point in hundred-thousandths of a degree, written by drawRoute; while either value is
     * 0 no origin flag is placed.
     */
    int startLat;
    int startLon;

    final MapController mapScreen;

    RouteTrafficRenderer(TrafficRoutePage trafficRoutePage, MapController m) {
        owner = trafficRoutePage;
        mapScreen = m;
    }

    /**
     * Adds an origin flag at the first drawn route point and a second flag at the postal
     * coordinates of the address under KEY_END. Nothing is added when that address or its
     * postal part is null.
     */
    private void updateFlagAnnotations(MapController mapController) {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();

        // Both flags depend on the address stored under KEY_END having a postal part; the origin
        // flag's position comes from the drawn route, not from this address.
        Address startAddress = (Address) owner.model.get2(NavMessageIds.KEY_END);

        if (startAddress != null && startAddress.getPostal() != null) {
            // Zero in either field is also the state before any route point was recorded, so an
            // empty or missing route gives no origin flag.
            if (startLat != 0 && startLon != 0) {
                // Fixed-point to degrees, for example 3741234 / 100000.0 = 37.41234.
                double latitude = startLat / 100000.0;
                double longitude = startLon / 100000.0;

                Image image = IconLoader.originIconUnfocused.getImage();
                if (image != null) {
                    // addAnnotationGraphics registers the image and returns a handle that
                    // addScreenAnnotation then places; both handles are stored on the owner.
                    owner.lastRouteTime = engine.addAnnotationGraphics(image);
                    owner.lastAlertTime = engine.addScreenAnnotation(mapController.getViewId2(),
                            32, owner.lastRouteTime, latitude, longitude, 0.0,
                            "screen_annotations.flag_screen_annotation", "");
                }
            }

            PostalAddress p = startAddress.getPostal();
            if (p != null) {
                int x = p.getXCoord();
                int y = p.getYCoord();

                // A value of -1 in either postal coordinate means no coordinates, so no
                // destination flag is added.
                if (x != -1 && y != -1) {
                    double latitude = x / 100000.0;
                    double longitude = y / 100000.0;

                    Image image = IconLoader.destinationIconUnfocused.getImage();
                    if (image != null) {
                        owner.lastTrafficTime = engine.addAnnotationGraphics(image);
                        owner.lastRefreshTime = engine.addScreenAnnotation(mapController.getViewId2(), 32,
                                owner.lastTrafficTime, latitude, longitude, 0.0,
                                "screen_annotations.flag_screen_annotation", "");
                    }
                }
            }
        }
    }

    protected void drawRoute(long viewid) {
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
        MapEngineControl mapEngineControl = mapEngine.getClientSupport();
        // Every draw starts from an empty route set in the engine.
        mapEngineControl.setRouteClear();

        Route[] routes = (Route[]) owner.model.get2(TrafficConstants.KEY_ROUTES);
        if (routes != null) {
            for (int i = 0; i < routes.length; i++) {
                Route route = routes[i];
                if (route != null) {
                    // Route i is drawn under owner.layerKeys[i], so layerKeys needs at least as
                    // many entries as the routes array; the same keys later frame the map region.
                    mapEngineControl.setRouteNewRoute(owner.layerKeys[i], owner.layerKeys[i]);
                    for (int j = 0; j < route.getSegmentCount(); j++) {
                        RouteSegment routeSegment = route.getSegments()[j];
                        if (routeSegment != null) {
                            // Null segments and links are skipped, while the other segments and
                            // links still become engine segments and edges.
                            mapEngineControl.setRouteNewSegment();
                            for (int k = 0; k < routeSegment.getLinkCount(); k++) {
                                RouteLink routeLink = routeSegment.getLink(k);
                                if (routeLink != null) {
                                    mapEngineControl.setRouteNewEdge();
                                    for (int m = 0; m < routeLink.getPointCount(); m++) {
                                        int ptLatitude = routeLink.getX(m);
                                        int ptLongitude = routeLink.getY(m);

                                        // remember the first point of the route for the origin flag
                                        if (j == 0 && k == 0 && m == 0) {
                                            // This runs for each route whose segment 0 and link 0
                                            // exist and have a point, so with several routes the
                                            // last such route's start is kept.
                                            startLat = ptLatitude;
                                            startLon = ptLongitude;
                                        }

                                        mapEngineControl.setRouteAddPoint(ptLatitude / 100000.0, ptLongitude / 100000.0, 0.0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Notification, preloader update and region fit happen only when the routes array
            // exists; a null array leaves the engine's routes cleared.
            mapEngine.notify(0);
            mapEngineControl.preloaderNotifyNewRoutes();
            owner.showRoutesRegion(mapEngine, owner.layerKeys);
        }
    }

    public void run() {
        long viewid = mapScreen.getViewId2();
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
        // turn off map transitions
        mapEngine.setTransitionTime(viewid, 0.0f);

        mapEngine.setRenderingMode(viewid, 4);

        drawRoute(viewid);
        updateFlagAnnotations(mapScreen);
        mapEngine.setInteractionMode(viewid, 1);
    }

}
