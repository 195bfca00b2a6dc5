/*
 * Runs route planning as a model. handleAction receives the controller's events, makes sure both
 * stops exist, obtains a fix when a stop is a current-location stop (postal type 6), and sends one
 * Decimated_MultiRoute request through routeRequester. handleResponse stores the returned routes,
 * distances, times and extra values and posts 2025001. When no recent fix exists, the request is
 * finished from onLocationsUpdated instead. stateKey is raised by startRoutePlanning and lowered
 * by calculateRoute, and responses are taken only while it is false.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerAddressCache;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.HeartbeatLog;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationsCallback;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.ui.citizen.map.MapController;

import java.util.Vector;

/**
 * Model for route planning. It keeps the start (KEY_START) and destination (KEY_END) stops,
 * obtains a fix when a stop is the current location, and requests routes through the multi-route
 * proxy.
 */
class RoutePlanner extends ServerResponseScreen implements LocationsCallback, RoutePlanningKeys {

	/**
	 * Upper bound applied to the heading of a network fix in requestNetworkLocationRoute; a
	 * heading of 120 is sent as 50, a heading of 10 stays 10.
	 */
	protected static int maxGpsAccuracy = 50;
    /**
     * Timeout, 45 000 ms, passed to both location requests made in this class.
     */
    public static int gpsTimeoutMillis = 45*1000;

    /**
     * Route proxy built in the constructor with this model passed as its callback argument; its
     * Decimated_MultiRoute answers are read in handleResponse.
     */
    protected INavigationProxy routeRequester;

    public RoutePlanner() {
        // A callback proxy on the primary comm is built first and handed to the route proxy as its
        // last argument.
        MissingAudioSource psConfig = 
        	ServerProxyFactory.getInstance().createCallbackProxy(
        			null, ServerConfig.getInstance().getPrimaryComm(), null);
        routeRequester =
            ServerProxyFactory.getInstance().createRouteProxy(
                    null,
                    ServerConfig.getInstance().getPrimaryComm(),
                    this, psConfig);
    }

    @Override
    protected void handleAction(int eventId) {

        // The event ids are the fourth-column values of RoutePlanningController's transition
        // table; an unknown id matches no case and does nothing.
        switch (eventId) {
            // Full re-plan. startRoutePlanning raises stateKey and clears old results. ensureStops
            // supplies a start and throws when there is no destination. requestRoutes either sends
            // the request or waits for a location callback. 2025001 is posted at once, so the page
            // rebuilds with routesReadyKey false before any routes arrive.
            case 4025001:
                startRoutePlanning();
                ensureStops();
                requestRoutes();               
                postModelEvent(2025001);
                break;
            // Retry after a failed fix; the result comes back through onLocationsUpdated.
            case 4025002:
                LocationProvider3.getInstance().requestLocation(gpsTimeoutMillis, this);
                break;
            // Stores the address picked through add-favorite: in single-route mode it becomes the
            // start, otherwise the destination; a null address changes nothing.
            case 4025003:
                boolean singleRoute = getBoolean(singleRouteFlagKey);
                Address newDest = (Address)getObject(addressKey);
                if (newDest != null) {
                	if(singleRoute){
                		put(KEY_START, newDest);
                	}else{
                		put(KEY_END, newDest);
                	}
                }
                break;
            // Commits preferences, requests routes again, then writes the stops that are not
            // current-location stops to the address cache.
            case 4025004:
                MiscDao.getInstance().getPreferences().commit();
                requestRoutes();
                persistStops();
                break;
            case 4025005:
                startRoutePlanning();
                break;
            // The controller turns 2025003 into the upsell command and 2025004 into starting
            // navigation on the selected route.
            case 4025007:
                if (UpsellManager.getInstance().getSettingAsInt("FE_DYNAMIC_ROUTE") == 1) {
                    postModelEvent(2025003);
                } else {
                    postModelEvent(2025004);
                }
                break;
            case 4025008:
                ensureStops();
                break;
            // With multi-route planning on (feature value 1), 2025005 sends the controller back
            // through 4025001 for a new plan. Otherwise 2025006 leads to command -2147459633, and
            // a prompt is queued here.
            case 4025009:
                MiscDao.getInstance().getPreferences().commit();
                persistStops();
                if (MiscDao.getInstance().getFeatureDao().getFeatureValue("FE_ROUTE_PLANNING_MULTI_ROUTE") == 1) {
                	postModelEvent(2025005);
                } else {
               		postModelEvent(2025006);
               		if (getBoolean(messageId67)) {
               		    playRoutePrompt(getVector(messageId39));
               		} else {
               		    playRouteAudioWithPreference(getVector(messageId39));
               		}
                }
            	break;
            case 4025010:
            	MiscDao.getInstance().getPreferences().commit();
            	break;
            // Preferences are reloaded, then committed; the controller runs this when moving to
            // command 5, which returns to the home view.
            case 4025006:
            	MiscDao.getInstance().getPreferences().reload();
            	MiscDao.getInstance().getPreferences().commit();
            	break;
        }
    }

    /**
     * Stores a copy of a stop that is not the current location in the server
     * address cache.
     */
    protected void onRequestStart(Address address) {
        // Null stops and current-location stops are skipped; a stop with no postal part is still
        // cached.
        if (address != null) {
        	PostalAddress postal = address.getPostal();
        	if (postal == null || postal.getType() != 6) {
	            // The serializer round trip yields the object that receives level 1 and a kind
	            // before caching: 2 when it has a POI, 3 when it does not.
	            byte[] bytes = com.fenvovel.data.serializable.SerializerFactory
	                .getInstance().getAddressSerializer().serializeAddress(address);
	            Address compressAddr = com.fenvovel.data.serializable.SerializerFactory
	                .getInstance().getAddressSerializer()
	                .deserializeAddress(bytes);
	            compressAddr.setLevel((byte) 1);
	            if(compressAddr.getPoi() != null){
	                compressAddr.setKind(2);
	            }else{
	                compressAddr.setKind(3);
	            }
	
	            ServerAddressCache serverAddressCache =
	            	MiscDao.getInstance().getAddressDao();
	            // Without an address cache nothing is stored, although the round trip has already
	            // run.
	            if (serverAddressCache != null) {
	                compressAddr.setCreateTime(System.currentTimeMillis());
	                serverAddressCache.addAddress(compressAddr, true);
	                serverAddressCache.save();
	            }
        	}
        }
    }

    /**
     * request routes in different ways
     */
    private void requestRoutes() {
        // Precondition: KEY_START and KEY_END both hold addresses, because hasCurrentLocationStop
        // dereferences them.
        if (hasCurrentLocationStop()){
            // clean current gps
            remove(messageId64);
            // With a recent fix the request goes out now; applyGpsFix first writes its coordinates
            // into every current-location stop.
            GpsFix fix = LocationProvider3.getInstance().getRecentLocation();
            if (fix != null) {
                applyGpsFix(fix);

                // Network fixes take the path that caps the heading; a fix from any other provider
                // is stored as it is.
                if (fix.getProvider().equals("network") ||
                        fix.getProvider().equals("tn_network")) {
                    requestNetworkLocationRoute(fix);
                } else {
                    requestGpsRoute(fix);
                }
            } else {
                // Without a recent fix, the route is requested later from onLocationsUpdated,
                // after ensureLocationFallback and a new location request.
                Logger.log(
                	0,
                	getClass().getName(), 
                	"route planning , first gps fix failed!!! use call back!!");
                LocationProvider3.getInstance().ensureLocationFallback();
                LocationProvider3.getInstance().requestLocation(gpsTimeoutMillis, this);
            }
        }else{
        	calculateRoute();
        }
        // The prompt is queued on every call, whichever branch ran above, even while a fix is
        // still awaited; messageId67 selects the plain prompt over the preference-specific one.
        if (getBoolean(messageId67)) {
            playRoutePrompt(getVector(messageId39));
        } else {
            playRouteAudioWithPreference(getVector(messageId39));
        }
    }

    protected void requestNetworkLocationRoute(com.fenvovel.location.GpsFix location) {

        Logger.log(
        	0,
            this.getClass().toString(), 
            "Route Plan model :: requestCellLocationBasedRouteChoices");

        if (NavigationEngine.getInstance().isRunning()){
            NavigationEngine.getInstance().shutdown();
        }
        
        // Craft a network provider gps fix from the given location.
        com.fenvovel.location.GpsFix fakeFix = new com.fenvovel.location.GpsFix(
                "network");
        // The copy leaves the given location untouched; it is the copy whose heading is capped and
        // which buildGpsLocations later reads from messageId64.
        fakeFix.copyFrom(location);
        fakeFix.setHeading(Math.min(fakeFix.getHeading(), maxGpsAccuracy));
        put(messageId64, fakeFix);
        calculateRoute();
    }

    protected void requestGpsRoute(com.fenvovel.location.GpsFix gpsFix) {

        Logger.log(
            0,
            this.getClass().toString(), 
            "Route Plan model :: requestGpsBasedRouteChoices");

        if (NavigationEngine.getInstance().isRunning()){
            NavigationEngine.getInstance().shutdown();
        }

        // Stored as given; buildGpsLocations reads it back from messageId64.
        put(messageId64, gpsFix);
        calculateRoute();
    }

    protected void calculateRoute() {
        // Old results are cleared, and pending location and Decimated_MultiRoute requests are
        // cancelled, before the new request is built.
        clearRouteData();
        LocationProvider3.getInstance().cancelPendingRequests();
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("Decimated_MultiRoute");  

        Address navStartStop =
            (Address)getObject(KEY_START);
        Address navDestStop =
            (Address)getObject(KEY_END);

        // Precondition: both stops are stored, which ensureStops provides; a missing postal part
        // or a missing fix ends in IllegalArgumentException.
        PostalAddress startPostal = navStartStop.getPostal();
        PostalAddress destPostal = navDestStop.getPostal();

        // For a current-location start this is null until a fix has been stored under messageId64.
        GpsFix[] localRequesterTrips = buildGpsLocations(startPostal);

        if (localRequesterTrips == null || destPostal == null || startPostal == null) {
            throw new IllegalArgumentException(getClass()
                    .toString()
                    + ": can't get GPS or stop is null !!");
        }
        int routeType = MiscDao.getInstance().getPreferences().getIntValue(0);
        // Route type 7 uses shape length 1; every other type reads preference 15.
        int shapeLength = routeType == 7 ? 1
                : MiscDao.getInstance().getPreferences().getIntValue(15);

        // Bearing of the first origin fix; a fix built from a fixed start carries -1.
        int direction = localRequesterTrips[0].getBearing();
        // Lowering stateKey lets handleResponse accept the answer to this request.
        putBoolean(stateKey, false);
        MisLogManager misLogManager = MisLogManager.getInstance();
        // The summary log carries the destination's level and kind, and is written only when the
        // MIS timer contains 730.
        if (misLogManager.getTimer().contains(730)) {
            HeartbeatLog heartbeatLog = misLogManager.getHelper()
                    .createSummaryLog();
            heartbeatLog.setTimestamp(System.currentTimeMillis());
            heartbeatLog.setStatusCode(navDestStop.getLevel());
            heartbeatLog.setSubStatusCode(navDestStop.getKind());
            Logger.logObjects(
                    0, getClass().getName(),
                    "process_mis_log", new Object[]{heartbeatLog});
        }
        // The array always holds the same fix in all three slots, and its length, 3, is sent as
        // the count.
        routeRequester.requestDecimatedMultiRoute(
            destPostal,
            routeType,
            shapeLength,
            false,
            localRequesterTrips,
            localRequesterTrips.length,
            direction);
    }

    /**
     * True when either stop's postal part has type 6, checking the start first; both stops must be
     * stored, because the cast results are dereferenced directly.
     */
    private boolean hasCurrentLocationStop() {
        PostalAddress postal = 
        	((Address)getObject(KEY_START)).getPostal();
        if (postal != null && ((postal.getType() == 6))) {
            return true;
        }

        postal = ((Address)getObject(KEY_END)).getPostal();
        return postal != null && ((postal.getType() == 6));
    }
    
    /**
     * Writes the fix into each current-location stop in place: latitude goes to the X coordinate
     * and longitude to Y, the same pairing buildGpsLocations reads back. Null stops and null
     * postal parts are skipped.
     */
    protected void applyGpsFix(com.fenvovel.location.GpsFix gpsFix) {
        Address start = (Address)getObject(KEY_START);
        Address dest = (Address)getObject(KEY_END);

        PostalAddress startPostal;
        PostalAddress destPostal;

        if (start != null) {
            startPostal = start.getPostal();
            if (startPostal != null &&
                    startPostal.getType() == 6) {
                startPostal.setXCoord(gpsFix.getLatitude());
                startPostal.setYCoord(gpsFix.getLongitude());
            }
        }

        if (dest != null) {
            destPostal = dest.getPostal();
            if (destPostal != null && destPostal.getType() == 6) {
                destPostal.setXCoord(gpsFix.getLatitude());
                destPostal.setYCoord(gpsFix.getLongitude());
            }            
        }
    }

    @Override
    protected void handleResponse(
        ServerProxyRequest request,
        String fenvovelException) {
        
        // Answers are dropped while stateKey is true, from startRoutePlanning until calculateRoute
        // sends the next request; any request name other than Decimated_MultiRoute is ignored.
        if (request instanceof INavigationProxy && !getBoolean(stateKey)) {
            INavigationProxy routeResponse = (INavigationProxy)request;
            if (request.getRequestName().equals("Decimated_MultiRoute")) {
            	Route[] routes = routeResponse.getRoutes();
                put(routesKey, routes);
                int[] distances = routeResponse.getRouteDistances();
                put(distancesKey, distances);
                int[] timesInSecs = routeResponse.getRouteTimes();
                put(timesKey, timesInSecs);
                int[] traffics = routeResponse.getRouteExtraValues();
                put(trafficKey, traffics);
                // Selection restarts at route 0, and routesReadyKey is raised before 2025001 is
                // posted, so the page finds all four arrays in place.
                putInt(routeIndexKey, 0);
                putBoolean(routesReadyKey, true);
                postModelEvent(2025001);
            } 
        }
    }

    /**
     * Clears the routes, distances, times and traffic, resets the route index and lowers
     * routesReadyKey (the page then builds itself again and waits for the new routes).
     */
    private void clearRouteData() {
        remove(routesKey);
        remove(distancesKey);
        remove(trafficKey);
        remove(timesKey);
        putInt(routeIndexKey, 0);
        putBoolean(routesReadyKey, false);
    }
    
    private com.fenvovel.location.GpsFix[] buildGpsLocations(
            PostalAddress start) {
        // Returns three slots holding one fix, or null when the start postal is null or when a
        // current-location start has no stored fix.
        com.fenvovel.location.GpsFix[] localRequesterTrips = null;
        if (start == null) {
            // do nothing
        } else {
	        // A current-location start uses only the fix under messageId64; applyGpsFix alone does
	        // not fill it, so requestGpsRoute or requestNetworkLocationRoute must run first.
	        if (start.getType() == 6) {
	            localRequesterTrips = new com.fenvovel.location.GpsFix[3];
	            for (int i = 0; i < 3; ++i) {
	                localRequesterTrips[i] = new com.fenvovel.location.GpsFix("");
	            }                
	            Object obj = getObject(messageId64);
	            int i = 0;
	            if (obj != null) {
	                localRequesterTrips[i++] = (com.fenvovel.location.GpsFix)obj;
	            }
	
	            // With the one stored fix, i is 1, so slots 1 and 2 are pointed at slot 0.
	            if (i == 0) {
	                localRequesterTrips = null;
	            } else if (i < 3) {
	                localRequesterTrips[2] = localRequesterTrips[1] = localRequesterTrips[0];
	            }
	        } else {
	            // Other stops get a fix built from the postal coordinates, X as latitude and Y as
	            // longitude, and its bearing of -1 becomes the direction sent by calculateRoute.
	            localRequesterTrips = new com.fenvovel.location.GpsFix[3];
	            for (int i = 0; i < 3; ++i) {
	                localRequesterTrips[i] = new com.fenvovel.location.GpsFix("");
	            }                
	            localRequesterTrips[0].setTime(java.lang.System.currentTimeMillis());
	            localRequesterTrips[0].setLatitude(start.getXCoord());
	            localRequesterTrips[0].setLongitude(start.getYCoord());
	            localRequesterTrips[0].setSpeed(0);
	            localRequesterTrips[0].setBearing(-1);
	            localRequesterTrips[0].setAltitude(5.0f);
	            localRequesterTrips[0].setHeading(0);
	            localRequesterTrips[0].setValid(true);
	            localRequesterTrips[2] = localRequesterTrips[1] = localRequesterTrips[0];
	        }
        }

        return localRequesterTrips;
    }
    
    /**
     * Resumes the map.
     * 
     * @param resumeFromSuspension
     */
    @Override
    protected void onActivate(boolean resumeFromSuspension) {
    	MapController.refreshStyle().resumeMap();
    }

    /**
     * 2025002 moves the controller from 24002 to -2147459643, where 1025004 retries through
     * 4025002.
     */
    protected void onLocationFailed() {
        postModelEvent(2025002);
    }

    /**
     * Shared by onDeactivate and onRelease; unlike startRoutePlanning, it leaves stateKey and the
     * stored results untouched.
     */
    protected void cancelLocationRequest() {
        LocationProvider3.getInstance().cancelPendingRequests();
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("Decimated_MultiRoute");  
    }

    /**
     * Cancels pending location and route requests.
     */
    @Override
    public void onDeactivate() {
        cancelLocationRequest();
    }

    @Override
    public void onRelease() {
        cancelLocationRequest();
        RouteTurnArrows.resetState();
		MapController.refreshStyle().notifyMapReady();
		MapController.refreshStyle().requestPause();
    }

    /**
     * A missing start becomes a new address whose postal part has type 6. A missing destination
     * throws IllegalArgumentException, after the start has already been stored.
     */
    private void ensureStops() {
        Address start = (Address)getObject(KEY_START);
        if (start == null) {
            PostalAddress sp = new PostalAddress();
            sp.setType((byte) 6);
            start = new Address();
            start.setPostal(sp);
        }
        put(KEY_START, start);
        
        Address dest = (Address)getObject(KEY_END);
        if (dest == null) {
        	throw new IllegalArgumentException(getClass().toString()
        			+ ": dest stop is null");
        }
        put(KEY_END, dest);
    }

    /**
     * Both stops go through onRequestStart, which skips null stops and current-location stops.
     */
    protected void persistStops() {
        Address start = (Address)getObject(KEY_START);
        Address dest = (Address)getObject(KEY_END);

        onRequestStart(start);
        onRequestStart(dest);
    }

    @Override
    public void onLocationsUpdated(com.fenvovel.location.GpsFix[] locations, int callBackErrorCode) {
    	// Only STATUS_OK with a non-null first fix continues planning; both failure paths end in
    	// onLocationFailed.
    	if (callBackErrorCode == LocationProvider3.STATUS_OK) {
            // Only the first element of locations is read.
            com.fenvovel.location.GpsFix gpsFix = locations[0];
            if (gpsFix != null) {
                applyGpsFix(gpsFix);
                
                if ("network".equals(gpsFix.getProvider()) || 
                		"tn_network".equals(gpsFix.getProvider())) {
                    requestNetworkLocationRoute(gpsFix); 
                }
                else {
                    requestGpsRoute(gpsFix);
                }
            } else {
            	Logger.log(0, getClass().getName(), "route planning ,gps call back timeout(no data)");
                onLocationFailed();
            }
        } else {
        	Logger.log(0, getClass().getName(), "route planning ,gps call back timeout");
            onLocationFailed();
        }
    }

    /**
     * Builds the list front-first: chunk 225, then a prompt chosen by preference 0's type, then
     * chunk 30 if audioData already had items, then those items. Example: type 3 with two items
     * gives 225, 229, 30, item1, item2; a missing preference counts as type 1 and gives 227. The
     * passed Vector is modified in place.
     */
    protected void playRouteAudioWithPreference(Vector audioData) {
        // sychronize the audio with current preference
    	PreferenceItem preferenceItem = MiscDao.getInstance()
                .getPreferences().getPreference(0);
        int routeType = 1;
        if (preferenceItem != null) {
            routeType = preferenceItem.getType();
        }
        // Types 2, 3 and 7 map to 228, 229 and 231; any other type keeps 227.
        int promptId = 227;
        switch(routeType){
        	case 2:{
        		promptId = 228;
        		break;
        	}
        	case 3:{
        		promptId = 229;
        		break;
        	}
        	case 7:{
        		promptId = 231;
        		break;
        	}
        }
        if (audioData == null) {
            audioData = new Vector();
        } else {
            if (audioData.size() > 0) {
                audioData.insertElementAt(AudioChunkFactory.getInstance().createBuffer(
                    AudioChunkFactory.getInstance().lookupChunk(30)), 0);
            }
        }
        audioData.insertElementAt(AudioChunkFactory.getInstance().createBuffer(
            AudioChunkFactory.getInstance().lookupChunk(promptId)), 0);
        
        audioData.insertElementAt(AudioChunkFactory.getInstance().createBuffer(
            AudioChunkFactory.getInstance().lookupChunk(225)), 0);
        AudioPlaybackManager.getInstance().playAudioList(audioData);
    }

	protected void startRoutePlanning() {
        // Raising stateKey before clearing makes handleResponse drop any answer to an earlier
        // request until calculateRoute lowers it again.
        putBoolean(stateKey, true);
        clearRouteData();
        LocationProvider3.getInstance().cancelPendingRequests();
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("Decimated_MultiRoute");  		
	}
    
    /**
     * Null gives chunk 140 alone, and so does an empty list; a non-empty list gives 140, 30 and
     * then its items.
     */
    protected void playRoutePrompt(Vector audioData) {
        if (audioData == null) {
            audioData = new Vector();
        } else {
            if (audioData.size() > 0) {
            	audioData.insertElementAt(AudioChunkFactory.getInstance().createBuffer(
                    AudioChunkFactory.getInstance().lookupChunk(30)), 0);
            }
        }
        audioData.insertElementAt( AudioChunkFactory.getInstance().createBuffer(
            AudioChunkFactory.getInstance().lookupChunk(140)), 0);
        AudioPlaybackManager.getInstance().playAudioList(audioData);    
    }

}
