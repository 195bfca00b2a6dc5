/*
 * Draws the route planning map state for a page and runs as a task. When run, it prepares the map
 * view and looks at the planner model. If routes are stored, it streams them into the engine's
 * route builder and fits the view around them. With no routes it frames both endpoints, or only
 * the destination, and otherwise centers on the current location. It then refreshes the start and
 * end flag annotations. The engine IDs of those flags live in four planner fields, with -1 meaning
 * none, and these fields are how the add and remove helpers share state between runs.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Update route annotations.
 */
class RouteAnnotationUpdater implements Runnable {
    /**
     * @param page :the RoutePlanningPage.
     * @param mapPanel :The map panel
     */
    RouteAnnotationUpdater(RoutePlanningPage page,MapController mapPanel) {
        // Both references are kept for the task's lifetime; run() later reads the model, the
        // layout and the annotation ID fields through the page.
        this.planner=page;
        this.mapPanel=mapPanel;
    }

    /**
     * Show start and end point annotations.
     */
    private void showEndpointAnnotations(MapController mapPanel1) {
        // Flags are added only when both endpoints exist and carry postal data; otherwise nothing
        // is added, and the ID fields keep whatever values the caller left, normally -1 after a
        // removal.
        Address or=
                (Address)planner.model.getObject(NavMessageIds.KEY_START);
        Address de=
                (Address)planner.model.getObject(NavMessageIds.KEY_END);
        if (or!=null&&de!=null&&or.getPostal()!=null&&de.getPostal()!=null)
        {
            // One-element arrays act as out parameters, so addEndpointAnnotation can hand back
            // both the graphic ID and the screen annotation ID.
            long[] annotationID=new long[1];
            long[] focusAnnotationID=new long[1];
            addEndpointAnnotation(mapPanel1, or,
                    IconLoader.originIconUnfocused.getImage(),
                    annotationID,focusAnnotationID);
            // The four planner fields hold map engine IDs, with -1 meaning none. When nothing is
            // added the array holds -1, which is stored.
            planner.lastQueryTime =annotationID[0];
            planner.lastFocusTime =focusAnnotationID[0];
            // The same arrays are reused for the destination; addEndpointAnnotation resets both
            // entries to -1 first, so no origin ID leaks into the destination fields.
            addEndpointAnnotation(mapPanel1, de,
                    IconLoader.destinationIconUnfocused.getImage(),
                    annotationID,focusAnnotationID);
            planner.lastRefreshTime =annotationID[0];
            planner.lastShowTime =focusAnnotationID[0];
            IMapEngine engine =MapEngineHolder.getInstance()
            .getEngine();
            GpsFix locationFix=null;
            // When either endpoint is the current location, the fix stored in the model is used,
            // so the vehicle marker matches the endpoint; otherwise a fix is requested from the
            // location provider.
            if(planner.isCurrentLocation(true)||planner.isCurrentLocation(false)){
                locationFix=(GpsFix)planner.model.getObject(
                        NavMessageIds.KEY_LOCATION_FIX);
            }else{
                locationFix = LocationProvider3.getInstance()
                .getLocationWithDefaultTimes(3);
            }
            // The vehicle position is updated only when a fix was obtained. Fix coordinates are
            // fixed point values times 100000, so 3776543 becomes 37.76543.
            if(locationFix!=null){
                engine.setVehiclePosition(
                        locationFix.getLatitude() / 100000.0,
                        locationFix.getLongitude() / 100000.0,
                        locationFix.getBearing(),
                        locationFix.getHeading());
            }
        }
    }

    /**
     * Add the start or end point annotation.
     *
     *@param mapPanel1 the map controller
     *@param location the address to mark.
     */
    private void addEndpointAnnotation(MapController mapPanel1,
                                       Address location, Image icon, long[] annotationID,
                                       long[] focusAnnotationID) {
        IMapEngine engine=
                MapEngineHolder.getInstance().getEngine();
        // Both outputs start as -1, so on any early exit the caller stores -1, meaning no
        // annotation.
        annotationID[0]=-1L;
        focusAnnotationID[0]=-1L;
        PostalAddress pa=location!=null?location.getPostal():null;
        // -1 marks a missing coordinate; the flag is placed only when both axes were read from
        // postal data.
        int xPos=-1;
        int yPos=-1;
        if (pa!=null) {
            xPos=pa.getXCoord();
            yPos=pa.getYCoord();
        }
        if (xPos!=-1&&yPos!=-1)
        {
            // The X coordinate is treated as longitude and the Y coordinate as latitude, each
            // scaled down by 100000.
            double longitude=(double)xPos/100000.0;
            double latitude=(double)yPos/100000.0;
            if (icon!=null)
            {
                // The icon is first registered as a graphic. Its ID then links that graphic to a
                // screen annotation placed in the controller's view at the given coordinates.
                annotationID[0]=
                        engine.addAnnotationGraphics(icon);
                focusAnnotationID[0]=
                        engine.addScreenAnnotation(
                                mapPanel1.getViewId2(),
                                32,
                                annotationID[0],
                                longitude, latitude, 0, "screen_annotations.flag_screen_annotation",
                                "");
            }
        }
    }

    /**
     * Remove the start or end point annotation.
     *
     */
    private void removeEndpointAnnotations(MapController mapPanel1) {
        IMapEngine engine=
                MapEngineHolder.getInstance().getEngine();
        // Graphic IDs are released with removeAnnotationGraphic, and view annotations with
        // removeAnnotation in the controller's view. Each field is reset to -1 after removal, so
        // calling this again does nothing.
        if (planner.lastQueryTime!=-1L) {
            engine.removeAnnotationGraphic(planner.lastQueryTime);
            planner.lastQueryTime=-1L;
        }
        if (planner.lastFocusTime!=-1L) {
            engine.removeAnnotation(mapPanel1.getViewId2(),
                    planner.lastFocusTime);
            planner.lastFocusTime=-1L;
        }
        if (planner.lastRefreshTime!=-1L) {
            engine.removeAnnotationGraphic(
                    planner.lastRefreshTime);
            planner.lastRefreshTime=-1L;
        }
        if (planner.lastShowTime!=-1L) {
            engine.removeAnnotation(mapPanel1.getViewId2(),
                    planner.lastShowTime);
            planner.lastShowTime=-1L;
        }
    }

    /**
     * @param route index of route(0-2).
     */
    protected String getRouteLabel(int route)
    {
        // Indexes outside 0 to 2 return the empty string. showRoutes uses these labels both to
        // name routes and to reorder them, so a label must match the name given when the route was
        // created.
        String value = "";
        switch(route)
        {
        case 0:
            value = ResourceManager.getInstance().getStrings().lookupString(
                    30018, "nav");
            break;
        case 1:
            value = ResourceManager.getInstance().getStrings().lookupString(
                    30019, "nav");
            break;
        case 2:
            value = ResourceManager.getInstance().getStrings().lookupString(
                    30020, "nav");
            break;
        }
        return value;
    }

    /**
     * @param route, index of route(0-2).
     * @param focus, boolean.
     */
    protected String getRouteStyleName(int route, boolean focus)
    {
        // The bold variant marks the selected route. Indexes outside 0 to 2 fall back to the plain
        // "routeA" style.
        String value = "routeA";
        switch(route)
        {
        case 0:
            value = focus? "routeABold":"routeA";
            break;
        case 1:
            value = focus? "routeBBold":"routeB";
            break;
        case 2:
            value = focus? "routeCBold":"routeC";
            break;
        }
        return value;
    }

    /**
     * Center on current location.
     */
    protected void centerOnCurrentLocation() {
        IMapEngine engine=
                MapEngineHolder.getInstance().getEngine();
        long viewID=engine.getViewId();
        GpsFix loc = LocationProvider3.getInstance()
        .getFallbackLocation();
        // Transition time is set to 0 before lookAt, so the view jumps straight to the fallback
        // location instead of animating.
        double lat=loc.getLatitude() / 100000.0;
        double lon=loc.getLongitude() / 100000.0;
        float heading=loc.getBearing();
        engine.setTransitionTime(viewID, 0);
        engine.lookAt(viewID, lat, lon, heading);
        engine.setZoomLevel(viewID,MapConstants.defaultCacheCapacity);
    }



    /**
     * Show multiple routes (alternative routes).
     *
     * @param viewID long.
     */
    protected void showRoutes(long viewID) {
        //The endpoint icons give the margin kept around the routes.
        Image endOrigPeek=IconLoader.originIconUnfocused.getImage();
        Image endDestPeek=IconLoader.destinationIconUnfocused.getImage();
        IMapEngine engine=
                MapEngineHolder.getInstance().getEngine();
        //Get the control interface.
        //
        // Control interface is used for acting over map engine and is
        // retrieved from engine.
        //
        MapEngineControl engineControl=
                engine.getClientSupport();
        // The route builder is cleared before any route is streamed, so each call rebuilds the
        // full set from the model.
        engineControl.setRouteClear();
        Route[] routes=(Route[])planner.model.getObject(
                RoutePlanningKeys.routesKey);
        int index=planner.model.getInt(
                RoutePlanningKeys.routeIndexKey);
        if (routes!=null)
        {
            // Entries for null routes stay null in allLabels, and that array is passed as-is to
            // showRegionForRoutes.
            String[] allLabels=new String[routes.length];
            for (int mrlIndex=0; mrlIndex<routes.length; mrlIndex++)
            {
                Route r=routes[mrlIndex];
                if (r!=null)
                {
                    allLabels[mrlIndex]=getRouteLabel(mrlIndex);
                    // The engine receives a nested stream: a new route per non-null route, a new
                    // segment per non-null segment, a new edge per non-null link, then every point
                    // of that link, scaled down by 100000. The route at the selected index gets
                    // the bold style.
                    engineControl.setRouteNewRoute(
                            getRouteLabel(mrlIndex),
                            getRouteStyleName(mrlIndex, mrlIndex==index));
                    for (int segmentIndex=0; segmentIndex<r.getSegmentCount();
                    segmentIndex++)
                    {
                        RouteSegment rs=r.getSegments()[segmentIndex];
                        if (rs!=null)
                        {
                            engineControl.setRouteNewSegment();
                            for (int routeLinkIndex=0;
                            routeLinkIndex<rs.getLinkCount();routeLinkIndex++)
                            {
                                RouteLink rl=
                                        rs.getLink(routeLinkIndex);
                                if (rl!=null)
                                {
                                    engineControl.setRouteNewEdge();
                                    for (int pointIndex=0;
                                    pointIndex<rl.getPointCount();pointIndex++)
                                    {
                                        engineControl.setRouteAddPoint(
                                                (double)
                                                ((double)rl.getX(pointIndex)/100000.0),
                                                (double)
                                                ((double)rl.getY(pointIndex)/100000.0),
                                                0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // notify and the preloader call come after the whole stream is built, so the engine
            // sees the complete route set at once.
            engine.notify(0);
            engineControl.preloaderNotifyNewRoutes();
            // The selected route's label goes first and the others keep their order. With three
            // routes and index 1 the order is label 1, label 0, label 2. An index at or beyond the
            // route count skips the reorder.
            if (index < routes.length)
            {
                String[] reordered=new String[routes.length];
                reordered[0]=getRouteLabel(index);
                for (int mrlIndex=0; mrlIndex<index; mrlIndex++)
                {
                    reordered[mrlIndex+1]=getRouteLabel(mrlIndex);
                }
                for (int mrlIndex=index+1; mrlIndex<routes.length; mrlIndex++)
                {
                    reordered[mrlIndex]=getRouteLabel(mrlIndex);
                }
                engine.reorderRoutes(viewID, reordered);
            }
            int width1=0;
            int height1=0;
            if(endOrigPeek!=null){
                width1=endOrigPeek.getWidth();
                height1=endOrigPeek.getHeight();
            }
            int width2=0;
            int height2=0;
            if(endDestPeek!=null){
                width2=endDestPeek.getWidth();
                height2=endDestPeek.getHeight();
            }
            // The margin is the average of the two endpoint icon sizes, so flags at the route ends
            // are not clipped. Icons 40x60 and 30x50 give edgeWidth 35 and edgeHeight 55.
            int edgeWidth=(width1+width2)/ 2;
            int edgeHeight=(height1+height2)/2;
            int topScreenHeight=((RoutePlanningLayout)(planner.model2)).headerHeight.getIntValue();
            int bottomScreen=((RoutePlanningLayout)(planner.model2)).footerHeight.getIntValue();
            // The routes are fitted into a box that starts at x edgeWidth and y top plus
            // edgeHeight. Its width is primaryWidth less two edge widths, and its height is
            // scrollAreaHeight less top and two edge heights.
            int top=topScreenHeight+bottomScreen;
            engine.showRegionForRoutes(viewID,allLabels,edgeWidth,top+edgeHeight,
                    ((RoutePlanningLayout)(planner.model2)).primaryWidth.getIntValue()-edgeWidth*2,
                    ((RoutePlanningLayout)(planner.model2)).scrollAreaHeight.getIntValue()-top-edgeHeight*2);
        }
    }

    /**
     * Update route view.
     *
     * @param selectedEndPoint boolean.
     */
    protected void updateRouteView(MapController mapPanel1,
                                   boolean selectedEndPoint) {
        if(selectedEndPoint){
            // With routes shown, the flags are rebuilt only when an ID is missing or the options
            // flag is set; otherwise the existing annotations are left in place. The flag is
            // cleared after the rebuild, so it triggers only one redraw.
            boolean queryClear=planner.lastQueryTime==-1L||
                        planner.lastFocusTime==-1L;
            boolean refreshClear=planner.lastRefreshTime==-1L||
                    planner.lastShowTime==-1L;
            // The view is also redrawn when the options flag in the model is set.
            boolean modifyOptions = planner.model.getBoolean(
                RoutePlanningKeys.optionsKey);
            if(queryClear||refreshClear||modifyOptions){
                removeEndpointAnnotations(mapPanel1);
                showEndpointAnnotations(mapPanel1);
                planner.model.put(RoutePlanningKeys.optionsKey,false);
            }
        }else{
            // Without routes, only the destination flag is drawn. The origin fields stay -1 after
            // removal, so the next call with routes sees queryClear and draws both flags.
            removeEndpointAnnotations(mapPanel1);
            Address destination=
                 (Address)planner.model.getObject(NavMessageIds.KEY_END);
            Image endDestPeek=IconLoader.destinationIconUnfocused.getImage();
            long[] annotationID=new long[1];
            long[] showAnnotationID=new long[1];
            addEndpointAnnotation(mapPanel1,destination,
                    endDestPeek,annotationID,showAnnotationID);
            planner.lastRefreshTime=annotationID[0];
            planner.lastShowTime=showAnnotationID[0];
        }
    }

    /**
     * Clear the routes.
     */
    protected void clearRoutes() {
        IMapEngine engine=MapEngineHolder.getInstance().getEngine();
        //Get the control interface.
        //
        //Control interface is used for acting over map engine and is
        //retrieved from engine.
        //
        MapEngineControl engineControl=
                engine.getClientSupport();
        // The route builder is emptied and the engine is notified, so routes drawn earlier
        // disappear from the map.
        engineControl.setRouteClear();
        engine.notify(0);
        engineControl.preloaderNotifyNewRoutes();
    }

    /**
     * Start to update route labels.
     */
    @Override
    public void run() {
        //Get the viewID so subsequent operations will be applied to the
        //Correct view.
        long viewID=mapPanel.getViewId2();
        IMapEngine engine=
                MapEngineHolder.getInstance().getEngine();
        // The rendering and interaction modes are set on every run, before any region or camera
        // change.
        engine.setTransitionTime(viewID,
                (float)0.0);// zero so that operations are immediate
        engine.setRenderingMode(viewID,
                4);
        engine.setInteractionMode(viewID,
                1);
        //Get the starting and ending location if there is
        //any
        //
        Address onLocation=(Address)planner.
        model.getObject(NavMessageIds.KEY_START);
        PostalAddress postalAddress=null;
        //Default indicates an invalid location
        int originLatTimes100K=Integer.MIN_VALUE;
        int originLonTimes100K=Integer.MIN_VALUE;
        if (onLocation!=null) {
            postalAddress=onLocation.getPostal();
            if (postalAddress!=null&&postalAddress.hasCoordinates())
            {
                originLatTimes100K=postalAddress.getXCoord();
                originLonTimes100K=postalAddress.getYCoord();
            }
        }
        int destLatTimes100K=Integer.MIN_VALUE;
        int destLonTimes100K=Integer.MIN_VALUE;
        Address destAddress=
                (Address)planner.model.getObject(NavMessageIds.KEY_END);
        if (destAddress!=null) {
            postalAddress=destAddress.getPostal();
            if (postalAddress!=null&&postalAddress.hasCoordinates())
            {
                destLatTimes100K=postalAddress.getXCoord();
                destLonTimes100K=postalAddress.getYCoord();
            }
        }
        boolean lastDestIsValid=
                (originLatTimes100K!=Integer.MIN_VALUE
                &&originLonTimes100K!=Integer.MIN_VALUE);
        boolean destIsValid=
                (destLatTimes100K!=Integer.MIN_VALUE
                &&destLonTimes100K!=Integer.MIN_VALUE);
        boolean isSet=false;
        Object routes=planner.model.getObject(
                RoutePlanningKeys.routesKey);
        // Cases are tried in order: stored routes, then both endpoints, then the destination
        // alone. isSet records whether any of them positioned the view.
        if (routes!=null)
        {
            //Routes are available, so draw them.
            showRoutes(viewID);
            isSet=true;
        }else{
            if (lastDestIsValid&&destIsValid)
            {
                //No routes yet: the view should include both the start
                //and the end point.
                //
                clearRoutes();
                int boundingBox[]=new int[4];
                // lower left corner
                boundingBox[0]=((originLatTimes100K<destLatTimes100K)?
                        originLatTimes100K:destLatTimes100K);
                boundingBox[1]=((originLonTimes100K<destLonTimes100K)?
                        originLonTimes100K:destLonTimes100K);
                // upper right corner
                boundingBox[2]=((originLatTimes100K>destLatTimes100K)?
                        originLatTimes100K:destLatTimes100K);
                boundingBox[3]=((originLonTimes100K>destLonTimes100K)?
                        originLonTimes100K:destLonTimes100K);
                // The region is shown only when FixedPointTrig.inBounds accepts the box. Otherwise
                // isSet stays false and the view falls back to the current location.
                if (FixedPointTrig.inBounds(boundingBox))
                {
                    //Set the region to show.
                    engine.showRegion(viewID,(double)(boundingBox[2]/100000.0),(double)
                            (boundingBox[1]/100000.0),(double)(boundingBox[0]/
                                    100000.0),(double)(boundingBox[3]/100000.0));
                    isSet=true;
                }
            }else if (destIsValid)
            {
                //Route has not been planned yet and the only valid
                //location is destination.
                clearRoutes();
                // With only a destination, the view is centered on it at zoom level 4 with heading
                // 0.
                engine.setRenderingMode(viewID,
                        4);
                engine.setZoomLevel(viewID,
                        4.0F);
                engine.lookAt(viewID,(double)(destLatTimes100K/100000.0),
                        (double)(destLonTimes100K/100000.0),(float)0.0);
                isSet=true;
            }
        }
        // If no case positioned the view, any drawn routes are cleared and the view centers on the
        // fallback location.
        if (!isSet)
        { // the default one
            clearRoutes();
            centerOnCurrentLocation();
        }
        // The routes are read again as an array. A non-null but empty array counts as no routes
        // here, so only the destination flag is drawn.
        Route[] allRoutes=(Route[])planner.model.getObject(RoutePlanningKeys.routesKey);
        if (allRoutes!=null&&allRoutes.length>0) {
            updateRouteView(mapPanel,true);
        } else {
            updateRouteView(mapPanel,false);
        }
    }
    //The map panel
    final MapController mapPanel;
    //The outer page
    final RoutePlanningPage planner;
}
