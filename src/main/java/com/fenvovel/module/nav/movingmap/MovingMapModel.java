/*
 * Runs turn-by-turn navigation for the moving-map screen by turning screen actions into route,
 * deviation and reroute requests through one route proxy. Each successful route response reaches
 * handleResponse, which rotates the trip logs and calls startNavigation to restart the navigation
 * engine. While the engine runs, it calls onEvent(NavEvent): route-info events go to
 * updateNavState, turn events to playTurnAudio, off-route point events to checkDeviation and value
 * events to handleValueEvent. Results go into one shared NavData object and are announced through
 * postModelEvent. The fixes array (filled by action 4020001 or onLocationsUpdated) and
 * KEY_DESTINATION must be set before any route request is built. The stopped flag set by onRelease
 * makes startNavigation and handleResponse give up.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.BacklightManager;
import com.fenvovel.app.ItemSelectionListener;
import com.fenvovel.app.MessageHost;
import com.fenvovel.app.NavStatusNotifier;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.StartStopListener;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.audio.BasePlayer;
import com.fenvovel.backlight.BacklightController;
import com.fenvovel.data.dao.misc.DriveToDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiTimer;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serializable.json.JsonSerializationFactory;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.SyncPurchaseProxy;
import com.fenvovel.data.serverproxy.impl.TrafficIncidentReporter;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.audio.AudioRule;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavLocation;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.dsr.DsrSession;
import com.fenvovel.gps.NavigationGpsProvider;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;
import com.fenvovel.location.BaseLocationProvider;
import com.fenvovel.location.GpsFix;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.logger.Logger;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.ArrivalLogEntry;
import com.fenvovel.log.mis.log.NavSessionLog;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationsCallback;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.media.PromptSelector;
import com.fenvovel.module.nav.BillboardAdPoller;
import com.fenvovel.module.nav.NavBackgroundPainter;
import com.fenvovel.module.nav.NavData;
import com.fenvovel.module.nav.NavInfoProvider;
import com.fenvovel.module.nav.NetworkStateMonitor;
import com.fenvovel.module.nav.StateListener;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.module.nav.trafficengine.TrafficListener;
import com.fenvovel.module.nav.trafficengine.TrafficManager;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.nav.GpsProvider;
import com.fenvovel.nav.NavEventListener;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.nav.RoadChecker;
import com.fenvovel.nav.event.CodeEvent;
import com.fenvovel.nav.event.DirectionEvent;
import com.fenvovel.nav.event.LocationPointsEvent;
import com.fenvovel.nav.event.ModeEvent;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteEvent;
import com.fenvovel.nav.event.RouteInfoEvent;
import com.fenvovel.nav.event.ValueEvent;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.map.LocationListener2;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements the listener interfaces so one instance can be registered everywhere. The constructor
 * registers it with AppManager, and startNavigation registers it with the engine, network monitor
 * and traffic manager. stopNavigation and onRelease undo those registrations.
 */
class MovingMapModel extends BrowserSdkModel
		implements
			ItemSelectionListener,
			StartStopListener,
			LocationsCallback,
			StateListener,
			NavInfoProvider,
			MovingMapConstants,
			TrafficListener,
			RoadChecker,
			NavEventListener,
			GpsProvider,
			LocationListener2{
	/**
	 * A change between good and bad value events must last longer than this many milliseconds
	 * before handleValueEvent confirms it, flips NavData.active and plays the announcement.
	 */
	public static long deviationTimeout = 30000L;
	/**
	 * Action 4020001 passes this to setHeading on each fix that it copies from a cached or
	 * last-known location.
	 */
	protected static int minAccuracy = 50;
	boolean pendingReroute;
	/**
	 * A destination parsed by setAddressByType that is not yet in KEY_DESTINATION. refreshRoute
	 * treats a non-null value as a new destination. startNavigation moves it into KEY_DESTINATION
	 * and the drive-to store and then clears it. Both error callbacks also clear it.
	 */
	Address destination;
	/**
	 * Set on each onActivate, so the junction view is held back for a short while after the screen
	 * comes back.
	 */
	long lastUpdateTime;
	private TrafficManager trafficEngine;
	/**
	 * Start time of the current good or bad run of value events. The value -1 makes any
	 * elapsed-time test pass at once.
	 */
	private long deviationStartTime;
	/**
	 * While paused, a deviation event only sets pendingDeviation, and setPaused(false) runs the
	 * deferred checkDeviation.
	 */
	private boolean paused;
	private boolean pendingDeviation;
	/**
	 * Edge ids from the latest LocationPointsEvent, sent with the next deviation check.
	 */
	private int[] routeEdgeIds;
	/**
	 * The last turn event handled by playTurnAudio, whether it was played or queued.
	 * playPendingAudio rebuilds it to repeat the prompt.
	 */
	private DirectionEvent lastAudioEvent;
	/** The events whose prompts have a clip that GetMissingAudio still fetches, in order: handleResponse speaks them once the clips are there. */
	private final Vector awaitingAudio = new Vector();
	/**
	 * Set by a stop-type onAdd. initBacklight does nothing while it is true, and onRemove or a
	 * quick onStop clears it.
	 */
	private boolean deactivated;
	private long deactivateTime;
	/**
	 * Makes action 4020010 prefetch drive-to data at most once per model instance.
	 */
	private boolean audioPrefetched;
	/**
	 * Only used to log when two deviation checks start less than 15000 ms apart.
	 */
	private long lastDeviationTime;
	/**
	 * offRoute follows the latest value event; offRouteConfirmed changes only after the state has
	 * lasted past deviationTimeout.
	 */
	private boolean offRoute = false;
	private boolean offRouteConfirmed = false;
	protected boolean arrived = false;
	/**
	 * True until the first updateNavState finishes. Until then, handleArrival shows the popup
	 * instead of filling in arrival data.
	 */
	private boolean firstNavEvent = true;
	/**
	 * Start of the slow-speed period in processNavEvent. After 300000 ms at low speed,
	 * requestLocation runs.
	 */
	private long lastTrafficCheckTime = -1;
	/**
	 * Fixes shared by refreshRoute and sendRouteRequest, which read fixes[0] and fixes.length.
	 * They must be non-null and non-empty first. Only action 4020001 and onLocationsUpdated
	 * replace them.
	 */
	GpsFix fixes[] = null;
	/**
	 * Limits sendPosition to one report per 5000 ms.
	 */
	private long lastPromptTime = -1;
	/**
	 * Limits the near-maneuver backlight refresh in updateNavState to once per 20000 ms.
	 */
	private long lastLaneCheckTime = -1;
	/**
	 * Session log for the current route, created in handleResponse only when the timer holds 731.
	 * Each new route response finishes the previous one.
	 */
	private NavSessionLog misLog = null;
	/**
	 * Exit log created in handleResponse when the timer holds 736. processNavEvent, action 4001003
	 * and onRelease write distance and arrival into it.
	 */
	private ArrivalLogEntry misLogExit = null;
	/**
	 * Set by action 4020001 to force the good/bad state to confirm at once and silently. The next
	 * good value event clears it again.
	 */
	protected boolean offRouteReset = false;
	/**
	 * Set only in onRelease and never cleared, so after release both startNavigation and
	 * handleResponse return immediately.
	 */
	private boolean stopped = false;
	protected double lastDistance = 0.0;
	/**
	 * Last position from a route-info event. stopNavigation hands it to the along_route provider
	 * as that provider's start position.
	 */
	protected GpsFix lastLocation = null;
	/**
	 * Keeps the arrival entry of the exit log from being written more than once.
	 */
	private boolean exitLogged = false;
	/**
	 * Region of the account when the model was built. updateNavState posts 2020017 each time the
	 * account region differs from it, then stores the new region.
	 */
	private String lastAddressKey = "";
	/**
	 * Stays true until the along_route provider has been given a cursor, or at once when another
	 * provider is active.
	 */
	boolean firstFix = true;
	private boolean junctionViewOn = false;
	/**
	 * 0 means no junction tracking. 1 means the current segment has turn type 21. 2 means the
	 * route has moved past that segment, which lets checkJunctionView close the view.
	 */
	private int junctionState = 0;
    /**
     * Saved from the map in onDeactivate and restored, rounded, in onActivate.
     */
    float zoomLevel = MovingMapConstants.DEFAULT_ZOOM_LEVEL;
    /**
     * Chosen once per instance: ALTERNATE_ZOOM_LEVEL when the platform's getMaxCount() returns 2,
     * otherwise DEFAULT_ZOOM_LEVEL.
     */
    float defaultZoom = ((Platform)Platform.getInstance()).getMaxCount()==2 ? 
        (float)MovingMapModel.ALTERNATE_ZOOM_LEVEL : MovingMapModel.DEFAULT_ZOOM_LEVEL;
	/**
	 * Receives the billboard mode passed in by callApp's ChangeBillboardMode action.
	 */
	private ValueChangeListener listener;
	/**
	 * startNavigation loads it with the route proxy's map tiles and checkDeviation clears it.
	 * checkSurroundingRoads consults it.
	 */
	private RouteAlertChecker trafficPolicy;
    /**
     * The single proxy used for every route, reroute and deviation request. Its responses come
     * back to handleResponse or onTransactionError by request name.
     */
    INavigationProxy routeRequest;
    
	MovingMapModel() { 
        // The callback proxy is built first because the route proxy takes it as its last argument.
        MissingAudioSource addressRequest 
    		= ServerProxyFactory.getInstance().createCallbackProxy(
    				null, 
    				ServerConfig.getInstance().getPrimaryComm(), 
    				this
    		); 
        
    	routeRequest = 
    		ServerProxyFactory.getInstance().createRouteProxy(
    				null,
    				ServerConfig.getInstance().getPrimaryComm(), 
    				this,
    				addressRequest
    		); 
    	trafficPolicy = new RouteAlertChecker();
		AppManager.getInstance().addListener(this);
		AppManager.getInstance().addTickListener(this);
		initBacklight();
		// Seeds lastAddressKey so that updateNavState posts 2020017 only when the region changes
		// after construction.
		lastAddressKey = MiscDao.getInstance().getAccountDao().getAccount().getRegionInfo().region;
	}
	
	private void addMapListener() {
        // The camera reset is posted to the map only when it is not in mode 2. Mode 2 is the one
        // in which showJunctionView posts its tilt task.
        if(MapController.refreshStyle().getMapMode() != 2) {
        	CameraResetTask t = new CameraResetTask(this);
            MapController.refreshStyle().postRunnable(t);
        }
	}
	
	private void startNavigation() {
		// This method can block for about 10 s on the pools and up to 15 s on the player. Each
		// wait is followed by a stopped check so that onRelease can cut start-up short.
		if (stopped) {
			return;
		}
		// These resets make a start after a reroute or deviation begin with no leftover pause,
		// deviation, audio or traffic state. Clearing pendingDeviation here drops any deviation
		// deferred during the reroute.
		paused = false;
		pendingDeviation = false;
		firstFix = true;
		lastAudioEvent = null;
		getNavData().trafficInfo = null;
		RouteTracker.getInstance().reset();
		trafficPolicy.setComponents(
            routeRequest.getMapTiles());
		putBoolean(KEY_ARRIVED,false);
		// Detaches and stops the location tracker, which checkDeviation, arrival handling and
		// action 4020001 start.
		LocationTracker.getInstance().setListener((LocationListener2) null);
		LocationTracker.getInstance().stop();
		showTurnView();				
		RouteManager routeManager = RouteManager.getInstance();
	    // With no routes loaded, nothing is started and only the final model event may be posted.
	    if(routeManager.getRoutes() != null) {
	        TrafficManager trafficManager = getTrafficEngine();
	        trafficManager.stop();
		    ThreadPool gThread = ThreadPoolRegistry.getExecutor(5);
		    ThreadPool pmThread = ThreadPoolRegistry.getExecutor(6);
		    NavigationEngine navEngine = NavigationEngine.getInstance();
	        // The engine is shut down and waited on unless both pools already report saturated.
	        // The loop runs at most 41 times at 250 ms each, about 10.25 s.
	        if(!gThread.isSaturated() || !pmThread.isSaturated()) {
				navEngine.shutdown();
				// give both pools a bounded time to settle after the shutdown
				for(int i=0;i<41; ++i) {
					if(gThread.isSaturated() && pmThread.isSaturated()) {
						break;
					}
					try {
						Thread.sleep(250);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
	        }
			// Moves a newly chosen destination into the model and the saved drive-to data, then
			// nulls the field so that a later refreshRoute does not treat it as new again. The
			// route index restarts at 0.
			if(destination != null) {
				put(KEY_DESTINATION, destination);
		        DriveToDao driveTo 
		            = MiscDao.getInstance().getDriveTo();
		        driveTo.setDestination(destination);
		        driveTo.save();
				destination = null;
				putBoolean(com.fenvovel.mvc.NavMessageIds.KEY_DESTINATION_CHANGED, true);
				putInt(com.fenvovel.mvc.NavMessageIds.KEY_ROUTE_INDEX, 0);				
			}
			if(stopped) {
				return;
			}
	        
	        BasePlayer dspPlayer 
	            = AudioPlaybackManager.getInstance().getMp3Player();
	        // wait at most 15 seconds for the current prompt to finish
	        long st = System.currentTimeMillis();
	        // Polls every 100 ms. After 15000 ms the wait ends even if a prompt is still playing,
	        // and then playStartAudio plays nothing because it skips a busy player.
	        while(dspPlayer.isPlaying()) {
	            if(System.currentTimeMillis() - st < 15000) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
	            } else
	                break;
	        }
	        if(stopped) {
		        return;
	        }
			playStartAudio();
			// The route id is stored as an int and also sent to NavStatusNotifier as a string, for
			// example "3".
			putInt(KEY_ROUTE_ID,
			    routeManager.getCurrentRouteId());
			if(stopped) {
				return;
			}
			NavStatusNotifier.getInstance().notifyRoute("" +  getInt(KEY_ROUTE_ID));
			navEngine.addListener(this);
			navEngine.start(gThread, pmThread, this, this);
			
			NetworkStateMonitor.getInstance().addListener(this);
		    MiscPreferences misc = MiscDao.getInstance().getPreferences();
		    int routingOption = misc.getIntValue(0);
		    int trafficSetting = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");

	        // Traffic runs only when FE_TRAFFIC is 2 or 3 and routing preference 0 is not 7. For
	        // example, with setting 3 and option 7 the manager stopped above stays stopped.
	        boolean trafficOn = (
	        	    (trafficSetting == 3) ||
	        		(trafficSetting == 2)
	        );

	        if(trafficOn && routingOption != 7) {
				trafficManager.start(this);
	        	trafficManager.setRoute(navEngine.getCurrentMatch());
	        	
			}
		    BillboardAdPoller.getInstance().startPolling();
		    // A release that arrives during start-up undoes what was just started, instead of only
		    // returning.
		    if(stopped) {
		    	stopNavigation();
		    	return;
		    }
	    }
	    
	   // 2020005 is posted unless the model is already in state 19001. This also happens when no
	   // routes existed.
	   if(getCurrentState() != 19001) {
		    postModelEvent(2020005);
	    }
	}
	
	/**
	 * Created lazily. stopNavigation drops the instance, so the next start builds a new one.
	 */
	private TrafficManager getTrafficEngine() {
		if(trafficEngine == null) {
			trafficEngine = new TrafficManager();
		}
		return trafficEngine;
	}
	
	private void playStartAudio() {
	    BasePlayer dspPlayer = AudioPlaybackManager.getInstance().getMp3Player();
	    MiscPreferences misc = MiscDao.getInstance().getPreferences();
	    PreferenceItem item = misc.getPreference(0);
	    PreferenceItem trafficItem = misc.getPreference(15);
	    // A missing preference gives -1. With routing type -1, (-1 & 7) is 7, so prompt 28 is
	    // chosen; with traffic flag -1, bit 4 is set.
	    int routingType = item != null ? item.getType() : -1;
	    int trafficFlag = trafficItem != null ? trafficItem.getType() : - 1;
	    if(!isSoundOff()) {
	        int trafficSetting = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");

	        boolean trafficOn = (
	        	    (trafficSetting == 3) ||
	        		(trafficSetting == 2)
	        );
	        // Prompt 61 needs traffic preference bit 4, the traffic feature on, and a routing type
	        // that does not have all three low bits set. For example, type 5 gives 5 & 7 = 5 and
	        // passes, while type 7 falls to prompt 28. Neither prompt interrupts a playing one.
	        if(((trafficFlag &4) == 4) && trafficOn && ((routingType & 7) != 7)) {
		        if(!dspPlayer.isPlaying()) {
					AudioPlaybackManager.getInstance().playById(61);
			    }
	        } else {
		        if(!dspPlayer.isPlaying()) {
					AudioPlaybackManager.getInstance().playById(28);
			    }		        
	        }
	    }    
	}
	
	private void checkDeviation() {
		// A deviation cancels any arrival state before the new route check.
		putBoolean(KEY_ARRIVED, false);
		if(!isSoundOff()) {
			AudioPlaybackManager.getInstance().playById(29);
		}
		if(System.currentTimeMillis() - lastDeviationTime < 15000) {
    		Logger.log(0, "marts_nav", new Date() + " :: [FATAL] found two deviations inside 15 seconds");
		}
		lastDeviationTime = System.currentTimeMillis();
		// This local array is separate from the fixes field. Five fresh fixes are filled by
		// getLocations, and numFixes tells the request how many are valid. The bearing is always
		// read from the first slot.
		GpsFix[] fixes = new GpsFix[5];
		for (int i = 0; i < 5; i++) {
			fixes[i] = new GpsFix(""); 
		}
		int numFixes = LocationProvider3.getInstance().getLocations(fixes, 5);
		postModelEvent(2020007);
		Logger.log(0, "marts_nav", "MovingMapModel :: check deviation :: " + System.currentTimeMillis());
        // Road checks lose their tiles until the next startNavigation reloads them from the route
        // proxy.
        trafficPolicy.setComponents(null);
		showDeviationPopup();
        // The reply arrives in handleResponse as CheckSelected_Deviation or
        // Chunk_CheckSelected_Deviation, and it restarts navigation unless chunked routing reports
        // state 3. A failure posts 2020016 from onTransactionError.
        routeRequest.requestDeviationCheck(
            RouteManager.getInstance().getCurrentRouteId(), 
            routeEdgeIds, fixes, numFixes, 
            getDestinationPoint(), fixes[0].getBearing(),
            0,
            0,
            0,
            0,
            ScreenInfo.chunkedRouting);
		LocationTracker.getInstance().start(true);
	}

	private void showDeviationPopup() {
		RenderModeTask t = new RenderModeTask(this);
        MapController.refreshStyle().postRunnable(t);
	}

	private void requestLocation() {
		// Location sources are stopped when the app is not in the foreground before the model
		// event is posted.
		if(!AppManager.getInstance().isActive()) {
			LocationProvider3.getInstance().stopSources();
		}
		postModelEvent(2020006);
	}
	
	private void showJunctionView() {
        // The tilt task is posted only in map mode 2; in any other mode the call does nothing.
        if(2 == MapController.refreshStyle().getMapMode()) {
            TiltZoomTask t = new TiltZoomTask(this);
            MapController.refreshStyle().postRunnable(t);
        } 
    }
	
	private void showTurnView() {
    	RestoreZoomTask t = new RestoreZoomTask(this);
    	MapController.refreshStyle().postRunnable(t);
	}
  
	private boolean isInNavMode() {
		return getCurrentState() == 19001;
	}
	
	private void stopNavigation() {
		// Only the along_route provider is tied to the engine. It gets the last known position as
		// its start and loses its navigation cursor, which handleValueEvent attached on the first
		// fix.
		if("along_route".equals(LocationProvider3.getInstance().getProviderName())) {
			BaseLocationProvider provider = LocationProviderManager.getInstance().getProvider("along_route");
			if(lastLocation!=null) {
    			int lat = lastLocation.getLatitude(); 
    			int lon = lastLocation.getLongitude();
	    	    ((NavigationGpsProvider)provider).setStartPosition(lat, lon); 
			}
    	    ((NavigationGpsProvider)provider).setNavigation(null);
		}
		
		NavigationEngine navEngine = NavigationEngine.getInstance();
		navEngine.removeListener(this);
		if(navEngine.isRunning()) {
			navEngine.shutdown();
		}
		// Clears every network-state listener, not just this model.
		NetworkStateMonitor.getInstance().clearListeners();
	    AudioPlaybackManager.getInstance().getMp3Player().stop();
		// The traffic engine is stopped and dropped, so getTrafficEngine later makes a fresh one.
		if(trafficEngine != null) {
			trafficEngine.stop();
			trafficEngine = null;
		}
	}

	private void finishTripLog() {
		// Finishes and hands off the session log, then removes it so that later events no longer
		// update it.
		if(misLog != null) {
			misLog.finish();
			Logger.logWithArgs(0, 
					this.getClass().getName(), "process_mis_log", 
					new Object[] { misLog });
			MisLogManager.getInstance().removeLog(misLog);
			misLog = null;
		}
		remove(KEY_DESTINATION_CHANGED);
	    // Clears the saved drive-to destination and copies whatever the store returns afterwards
	    // into KEY_DESTINATION, so the model matches the store.
	    DriveToDao driveTo = MiscDao.getInstance().getDriveTo();
	    driveTo.setDestination(null);
	    driveTo.save();
	    Address destination = driveTo.getDestination();
		put(KEY_DESTINATION, destination);		
	}
	
	private String getDisplayAddress() {
		// Requires KEY_DESTINATION to hold an Address; with none, getPostal throws a
		// NullPointerException.
		return NavLabels.getDisplayName(((Address) getObject(KEY_DESTINATION)).getPostal());
	}

	private void initBacklight() {
	    // Ignored while deactivated. Backlight preference 13 value 0 resets and registers the
	    // backlight, 2 only resets it, and any other value does nothing.
	    if(deactivated == false) {
	    	MiscPreferences misc = MiscDao.getInstance().getPreferences();
	    	int backlightType = misc.getIntValue(13);
	    	if(backlightType == 0) {
			    BacklightManager.getInstance().resetBacklight();
			    BacklightManager.getInstance().register();
	    	} else if(2 == backlightType) {
			    BacklightManager.getInstance().resetBacklight();
		    }
	    }
	}
	
	private void releaseBacklight() {
		// Unregisters and forces keep-on. Called on a stop-type deactivation and on release.
		BacklightManager.getInstance().unregister();
		BacklightController.getInstance().setKeepOn(true);		
	}
	
	private boolean isSoundOff() {
	    // Sound counts as off only when preference 3 exists with type 0. A missing preference
	    // gives -1 and leaves sound on.
	    PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(3);
	    int audioType = item != null ? item.getType() : - 1;
	    return audioType == 0;
	}
	
	private void checkJunctionView(long distanceToDirection, long distanceToDestination, int speed) {
		NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
		// Turn type 21 on the current segment drives junctionState; see the field for its meaning.
		byte exitCode = cursor.getSegment().getTurnType();  
		// Turn type 21 sets state 1. The first later segment without that code moves state 1 to 2,
		// which lets the turn view come back below.
		if(exitCode == 21) {
			junctionState = 1; 
		} else if(junctionState == 1) {
			junctionState = 2;
		}
		if(isActive()) {
			// Both distances are the scaled values from updateNavState. The junction view opens
			// within 400 of the maneuver unless the destination is also within 400. It does not
			// open before 2500 ms after lastUpdateTime, which onActivate sets.
			if((distanceToDirection < 400) && (distanceToDestination > 400)) {
				if(System.currentTimeMillis() - lastUpdateTime >= 2500) {
					junctionState = 0;
					if(exitCode == 21) {
						junctionState = 1;
					}
					showJunctionView();
					junctionViewOn = true;
				}
		    } else if(junctionViewOn && ((junctionState == 2) || (cursor.getLinkIndex() > 1))) {
		    	int distance = 0;
		    	// Sums the lengths of links 0 through the current link index of the current
		    	// segment. For example, at link index 2 with links of 150, 200 and 100, the sum is
		    	// 450, which is over 400, so the turn view returns.
		    	for(int i = 0; i <= cursor.getLinkIndex(); i++) {
		    		RouteLink link = cursor.getSegment().getLink(i);
		    		if(link != null) {
		    			distance += link.getTotalDistance();
		    		}
		    	}
		    	if((junctionState == 2) || (distance > 400)) {
					showTurnView();
					junctionViewOn = false;
		    	}
		    }
		} 
	}

	private void playTrafficAudio(
        com.fenvovel.datatypes.traffic.TrafficEvent alrtEvent,
		com.fenvovel.module.nav.trafficengine.TrafficEvent trafficEvent 
	) {
        if(alrtEvent != null) {
			// Category 7 uses the camera feature and preference 100, and category 8 uses the
			// speed-trap feature and preference 101. Both play only with a non-null trafficEvent,
			// an idle player and sound on. Any other category is announced by distance along the
			// route.
			switch(alrtEvent.getCategory()){
				case 7:{
					if((isAudioEnabled((short) 100)) && 
							(trafficEvent != null) && 
							(!AudioPlaybackManager.getInstance().getMp3Player().isPlaying()) && 
							(!isSoundOff())) {
						AudioPlaybackManager.getInstance().playByIds(new int[]{65, 156});		
					}
					break;
				}
		
			    case 8: {
					if((isAudioEnabled((short) 101)) &&
							(trafficEvent != null) && 
							(!AudioPlaybackManager.getInstance().getMp3Player().isPlaying()) && 
							(!isSoundOff())) {
						// The distance unit comes from preference 1, defaulting to 0. Rule 19
						// builds the prompt from the event's distance and that unit.
						PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(1);
					    int distanceUnit = item != null ? item.getType() : 0;

					    AudioRule prompts 
					        = MiscDao.getInstance().getRuleManager().
					        	loadRule((byte) 19);     
						Hashtable<Object, Object> args = new Hashtable<Object, Object>();
						args.put("distance", ValueCache.boxInt(trafficEvent.getDistance()));
						args.put("dist_unit", ValueCache.boxInt(distanceUnit));
						AudioChunk[] prompt = prompts.execute(args);
						AudioPlaybackManager.getInstance().getMp3Player().play("", prompt, -1L);
					}
					break;				
				}
				default: {
					if(isAudioEnabled((short) 7)) {
				        NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
				        if(cursor == null) {
				        	break;
				        }
			        	// Distance along the route to the incident's edge, searched up to 200000.
			        	// A negative result means no distance was found, and nothing is played.
			        	int dist = cursor.distanceTo(
			        	    alrtEvent.getEdgeId(), 
			        	    200000);
						Logger.log(0, "marts_nav", new Date() + ":: play traffic incident audio");
						Logger.log(0, "marts_nav", "distance = " + dist + 
						    ", incident id = " + alrtEvent.getId() + ", edge id = " + alrtEvent.getEdgeId() + 
						    ", position :: " + alrtEvent.getLatitude() + "," + alrtEvent.getLongitude());
				        if(dist >= 0) {
				        	AudioChunk[] chunks 
				        	    = PromptSelector.getInstance().selectPrompts(
			        	            dist, alrtEvent.getCategory(), alrtEvent.getVoice(), 
						            alrtEvent.getAudio(), alrtEvent.getSeverity());
							AudioPlaybackManager.getInstance().getMp3Player().play("", chunks, -1L);
							// In nav mode, stored clip 57 is queued after the incident prompt, but
							// only if the store holds it.
							if(isInNavMode()) {
								byte[] data = MiscDao.getInstance().
									getServerProxyDao().getAudio(57);
								if(data != null) {
									AudioChunk chunk = AudioChunkFactory.getInstance().
										createChunk(data);
									AudioPlaybackManager.getInstance().getMp3Player().playChunk("audio_57", chunk, -1L);
								}
							}
				            break;
				        }
				    }
				}
			}
        }
    }

	private void playTurnAudio(DirectionEvent audioEvent) {
	    PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(3);
	    int audioType = item != null ? item.getType() : - 1;
		// Preference 3 types 0 and 1 and an active DSR session mute turn prompts, and
		// lastAudioEvent is then not updated. A missing preference gives -1 and passes.
		if((audioType != 1 && audioType != 0) && 
		    !DsrSession.getInstance().isActive()) {
			int nextSign = audioEvent.getSegmentIndex();
			int audioSign = audioEvent.getSign();
			Route curRoute = RouteManager.getInstance().getCurrent();
			// Sign 4 looks two segments ahead. For example, at segment 3 of 6, segment 5 is
			// checked, and an event distance of 120 against a length of 300 gives the single
			// prompt 85. At segment 4 of 6, index 6 does not exist and the normal prompts are
			// used.
			boolean isSelfBounce = audioSign == 4;
			if(isSelfBounce) {
				  nextSign = audioEvent.getSegmentIndex() + 2;
				  if(nextSign<curRoute.getSegmentCount()) {
					  RouteSegment rs = curRoute.getSegment(nextSign);
		              isSelfBounce = audioEvent.getDistance()<rs.getLength();
				  } else {
					  isSelfBounce = false;
				  }
			} 
			AudioChunk[] prompts;
			if(isSelfBounce) {
			    prompts = new AudioChunk[]{
			        AudioChunkFactory.getInstance().
			            fromText("")
		        };
			    prompts[0].setPromptId(85);
			} else {
				prompts = PromptSelector.getInstance().selectEventPrompts(audioEvent);
			}
		
			boolean notyfyPlaying = AudioPlaybackManager.getInstance().getWavPlayer().isPlaying();
			boolean promptsPlaying = AudioPlaybackManager.getInstance().getMp3Player().isPlaying();
			// A playing notification clip on the wav player is always cut off before the turn
			// prompt.
			if((notyfyPlaying || promptsPlaying) && notyfyPlaying) {
				AudioPlaybackManager.getInstance().getWavPlayer().stop();
			}
			// A reversed event also stops the prompt already playing on the mp3 player.
			if(audioEvent.isReversed()) {
			    AudioPlaybackManager.getInstance().getMp3Player().stop();
			}
			boolean missing;
			// under the lock that handleResponse takes, so that a clip stored meanwhile is not missed
			synchronized(this) {
				missing = isAudioMissing(prompts);
				if(missing) {
					awaitingAudio.addElement(audioEvent);
				} else {
					// When the new prompt can play, older queued events are dropped so that stale
					// turns are not spoken later.
					awaitingAudio.removeAllElements();
				}
			}
			if(!missing) {
				AudioPlaybackManager.getInstance().getMp3Player().play("NAV_AUDIO", prompts , -1L);
			}
			// Recorded even when the prompt is only queued, so playPendingAudio can repeat it.
			lastAudioEvent = audioEvent;
			initBacklight();
		}
	}
	
	/** Whether a clip of the prompts is one that GetMissingAudio fetches (ids from 65536 on) and is not stored yet. */
	private static boolean isAudioMissing(AudioChunk[] prompts) {
		// A null array or null entries count as nothing missing. Chunks that carry data, or that
		// have ids below 65536, never count. For example, id 70000 with no data and no stored clip
		// returns true.
		for(int i = 0; prompts != null && i < prompts.length; i++) {
			if(prompts[i] != null && prompts[i].getData() == null && prompts[i].getId() >= 1 << 16
					&& MiscDao.getInstance().getServerProxyDao().getAudio(prompts[i].getId()) == null) {
				return true;
			}
		}
		return false;
	}

	private void handleValueEvent(ValueEvent evt) {
		// On the first value event, the along_route provider is given the engine's current cursor.
		// firstFix stays true until a cursor exists, so a later event retries.
		if(firstFix) {
			if("along_route".equals(LocationProvider3.getInstance().getProviderName())) {
				BaseLocationProvider provider = LocationProviderManager.getInstance().getProvider("along_route");
				NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
				if(cursor!=null) {
		    	    ((NavigationGpsProvider)provider).setNavigation(cursor);
		    	    firstFix = false;
				}
			} else {
				firstFix = false;
			}
		}
		
		// A value of zero or more counts as good and a negative value as bad; onEvent(GpsFix)
		// passes the accuracy or -1. For example, bad events from t0 set deviationStartTime to t0,
		// and one after t0+30000 confirms the state: active becomes true, 2000001 is posted, and
		// audio 65 and 40 play.
		if(evt.getValue() >= 0) {
			// After action 4020001, deviationStartTime is -1, so this good event clears the
			// confirmed state at once and silently, and then offRouteReset is cleared.
			if(offRouteReset) {
				offRoute = false;
				offRouteConfirmed = true;
				deviationStartTime = -1;
			}
		    if(offRoute == true) {
		        deviationStartTime = System.currentTimeMillis();
		    }
		    offRoute = false;
		    if((offRouteConfirmed == true) && 
		            (System.currentTimeMillis() - deviationStartTime > deviationTimeout)) {
		        offRouteConfirmed = false;
		        getNavData().active = false;
		        postModelEvent(2000001);
		        if(offRouteReset == false) {
			        playAudio(64);
		        	playAudio(41);
		        }
		    }
		    offRouteReset = false;
		} else {
		    // With offRouteReset set by 4020001, offRoute is already true, so the -1 start time is
		    // kept and the state confirms at once without audio.
		    if(offRoute == false) {
		        deviationStartTime = System.currentTimeMillis();
		    }
		    offRoute = true;
		    if((offRouteConfirmed == false) && 
		            (System.currentTimeMillis() - deviationStartTime > deviationTimeout)) {
		        offRouteConfirmed = true;
		        getNavData().active = true;
		        postModelEvent(2000001);

		        if(offRouteReset == false) {
		        	playAudio(65);
		        	playAudio(40);
		        }
		    }
		}
		// A null event runs only the arrival checks: a paused engine counts as arrival, and
		// handleArrival does nothing on null.
		processNavEvent(null);
	}

	private void handleRerouteEvent(ModeEvent eparam) {
		// The mode of the event selects the route. Current audio is stopped so the start prompt
		// can play, and stale traffic info is dropped.
		RouteManager.getInstance().selectRoute(eparam.getMode());
    	AudioPlaybackManager.getInstance().getMp3Player().stop();
		playStartAudio();
		getNavData().trafficInfo = null;
		
		NavStatusNotifier.getInstance().notifyRoute("" + eparam.getMode());
		// When the model is not active, the current screen gets 2001003 directly. When it is
		// active but not in nav mode, the deviation popup task and the event are posted.
		if(!isActive()) {
    		ScreenBase vip 
    			= ScreenBase.getCurrent();
    		if(vip != null) {
	    		vip.accept(2001003);
    		}
		} else if(!isInNavMode()) {
			showDeviationPopup();
			postModelEvent(2001003);
		}

	}

	private boolean processNavEvent(RouteInfoEvent event) {
		// KEY_ARRIVED as it stood before this event; handleArrival may set it during this call.
		boolean hasPrompts = getBoolean(KEY_ARRIVED);
		
		if(!hasPrompts && (event!=null) && (misLogExit!=null)) {
			misLogExit.checkDistanceLevel(event, false);
		}
		
		// An event with a timestamp above 400 counts as still under way and clears any arrival.
		// Otherwise the engine being paused, or a timestamp below 100, counts as arrival. For
		// example, 250 with a running engine changes nothing and returns true; 80 calls
		// handleArrival once, and the next event at 80 takes the arrived path and returns false.
		if(event != null && event.getTimestamp() > 400) {
	        if(misLog != null) {
	        	misLog.onNavEvent(event, false);
	        }
	        if(hasPrompts) {
	            putBoolean(KEY_ARRIVED,false);
	        }
		} else {
	        if (misLog != null) {
	            misLog.onNavEvent(event, hasPrompts);
	        }
			if( (NavigationEngine.getInstance().isPaused()) 
				|| ((event != null) && event.getTimestamp() < 100)
			) {
				if(Logger.enabled) {
			        Logger.log(0, getClass().getName(), "isArriveDest = " + NavigationEngine.getInstance().isPaused());
				    if(event != null) {
				        Logger.log(0, getClass().getName(), "dist to dest = " + event.getTimestamp());
				    } else {
				        Logger.log(0, getClass().getName(), "navEvent is null!");
				    }
				}
				arrived = true;
				if(!hasPrompts) {
					int etaSec =  (event!=null)?event.getIndex():0;
					String arrivalMessage 
					    = ResourceManager.getInstance().getConverter().getDirectionName(etaSec);
				    // A false result here is the first-event popup, which ends processing before
				    // the arrived block.
				    if(handleArrival(event, etaSec, arrivalMessage) == false) {
					    return false;
				    }
				}
			}
			
			if(hasPrompts) {
				// The exit log records arrival only once, and only when the timer holds 736.
				if(!exitLogged && MisLogManager.getInstance().getTimer().contains(736) && misLogExit!=null) {
					misLogExit.setArrived(true);
					Logger.logWithCause(0, this.getClass().getName(), "process_mis_log",  null, new Object[] { misLogExit });			            
					exitLogged = true;
				}
            
				// In nav mode, arrival starts location tracking and posts 2020004 to show the
				// end-of-trip view.
				if(isInNavMode()) { 
					Logger.log(0, "marts_nav", "MovingMapModel :: Show End Trip");
			        Logger.log(0, "marts_nav", "isArriveDestination = " + NavigationEngine.getInstance().isPaused());
			        if(event != null) {
				        Logger.log(0, "marts_nav", "distance to dest = " + event.getTimestamp());
				        if((event.getRoute()!=null) && (event.getRoute().getLocation()!=null)) {
						NavLocation pos = event.getRoute().getLocation();
						Logger.log(0, "marts_nav", "snap position :: " + pos.getLatitude() + "," + pos.getLongitude() + "," + pos.getSpeed() + "," + pos.getAltitude() + "," + 
						         System.currentTimeMillis());
				        }
			        }
	            	LocationTracker.getInstance().setListener(this);
	            	LocationTracker.getInstance().start(true);
					postModelEvent(2020004);
	            } 
	            
	            GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
	            if((event==null) || ((event.getRoute()!=null) && (event.getRoute().getLocation()!=null))) {
					int speedKm = fix != null ? fix.getSpeed() : 0;
					int speed = (speedKm * BaseFormatter.speedScales[1]) >> 15;
					
					// While the scaled speed stays at 20 or below, requestLocation runs once
					// 300000 ms have passed since lastTrafficCheckTime. Any faster reading, or the
					// first call, restarts the period.
					if((lastTrafficCheckTime > 0) && (speed <= 20)) { 
						if((speed <= 20) && (System.currentTimeMillis()-lastTrafficCheckTime>=300000)) {
							requestLocation();
						}
					} else {
						lastTrafficCheckTime = System.currentTimeMillis();
					}
	            }
            
                // Returns false whenever the arrival state held before this event, and true
                // otherwise.
                return false;
            }
        }
		return true;
	}

	private boolean handleArrival(RouteInfoEvent event, int etaSec, String etaMessage) {
		// A null event, such as one from handleValueEvent, leaves the arrival data untouched.
		if(event == null) {
			return true;
		}
		else if(firstNavEvent) {
			String message = ResourceManager.getInstance().getStrings().
				getString(30030, "nav");
			putBoolean(KEY_POPUP_DISMISSED, false);	
			put(KEY_POPUP_MESSAGE, message);
			putBoolean(KEY_POPUP_PENDING, true);	
			postModelEvent(2020003);
			return false;
		}
		else {
			NavData data = getNavData();
	    	data.description = "";
			data.type = 0;
			// The arrival data take the distance field from the event index, the label from the
			// direction name of that index, and the destination and route names from the event.
			data.distance = etaSec;
			data.hasTolls = false;
			data.shortName = event.getDestination();
			data.name = event.getRouteName();
			data.label = etaMessage;
			data.timestamp = event.getTimestamp();
			data.duration = event.getRemainingTime();
			data.startTime = event.getTimestamp();
			putBoolean(KEY_ARRIVED, true);
			    
			// When the model is not active, the current screen is told with 2001003 so it can
			// react to the arrival.
			if(!isActive()) {
				ScreenBase vip 
					= ScreenBase.getCurrent();
				if(vip != null) {
		    		vip.accept(2001003);
				}
			}
			return true;
		}
	}

	private boolean isAudioEnabled(short audioType) {
		// Type 7 needs no upsell feature, types 100 and 101 need their feature at setting 2 or 3,
		// and any other type is disabled. The preference at index audioType must also be 0. For
		// example, type 101 with FE_NAV_SPEED_TRAP at 2 and preference 101 at 0 gives true.
		String audioFeature = "";
		switch (audioType) {
			case 7: {
				break;
			}
			case 100: {
				audioFeature = "FE_NAV_TRAFFIC_CAMERA";
				break;
			}
			case 101: {
				audioFeature = "FE_NAV_SPEED_TRAP";
				break;
			}
			default: {
				return false;
			}
		}
		
		boolean featureEnable = false;
		if(audioFeature.trim().length() == 0){
		    featureEnable = true;
		}else{
	        int settingFlag = UpsellManager.getInstance().getSettingAsInt(audioFeature);
	        featureEnable = ((settingFlag == 3) || (settingFlag == 2));
		}
		
	    MiscPreferences misc = MiscDao.getInstance().getPreferences();
	    int audioTypeSetting = misc.getIntValue(audioType);
	    return (audioTypeSetting == 0) && featureEnable; 
	}
	
	private void updateNavState(RouteInfoEvent event) {
	    // The event is stored so that action 4001003 and onRelease can read its distance later.
	    put(KEY_LAST_NAV_EVENT, event);
	    
	    if (!lastAddressKey.equals(MiscDao.getInstance().getAccountDao().getAccount().getRegionInfo().region)) {
	    	lastAddressKey = MiscDao.getInstance().getAccountDao().getAccount().getRegionInfo().region;
	    	postModelEvent(2020017);
	    }
	    
	    arrived = false;
	    // Arrival handling runs before NavData is filled in, so the route fields below overwrite
	    // what handleArrival set.
	    processNavEvent(event);
	    NavData data = getNavData();
	    data.type = event.getDuration();
		data.name = event.getRouteName();
		data.description = event.getLabel();
		data.duration = event.getRemainingTime();
		data.endTime = event.getSourceId() + System.currentTimeMillis();
	    
	    data.startTime = event.getTimestamp();
	    // Only type 0 events are RouteEvents. The flag and the position are set only when the
	    // event has a second route, and every other type clears the flag.
	    if(event.getType() == 0) {
	    	RouteEvent routeEvent = (RouteEvent)event;
			if(routeEvent.getRoute2() != null) {
				GpsFix fix = routeEvent.getRoute2().getLocation();
				data.hasTolls = true;
				if(fix != null) {
				    data.latitude = fix.getLatitude();
				    data.longitude = fix.getLongitude();
				}
			}
	    } else {
	    	data.hasTolls = false;
	    }
	    NavCursor cursor = event.getRoute();
	    
		if(cursor!=null) {
		    NavLocation location = cursor.getLocation();

		    if(location != null) {
			    data.speed = location.getSpeed();
		    }
		    RouteLink link = cursor.getLink(); 
			if(link != null) {
			    data.speedLimit = link.getSpeed();
			    data.heading = link.getMinLevel();
			    data.lane  = link.getMaxLevel();
			}

		    RouteSegment segment = cursor.getSegment();
		    if(segment != null) {
		    	data.text = segment.getDestinationName(); 
				data.level = segment.getExitNumber();
			}
			    
			// Lane data are shown only when preference 103 is type 0, the lane-assist feature is 2
			// or 3, segment flag 0 is set and there are more than one lane entry. In every other
			// case the lane arrays are cleared.
			if(segment != null) {
			    int[] laneInfo = segment.getLaneInfo();
			    PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(103);
			    boolean audioEnabled = false;
			    if(item != null) {
			    	audioEnabled = item.getType() == 0;
			    }
		        int settingFlag = 
		            UpsellManager.getInstance().getSettingAsInt("FE_NAV_LANE_ASSIST");
		        boolean featureChecked 
		            = (settingFlag == 3) ||
        					 (settingFlag == 2);
			    audioEnabled = featureChecked && audioEnabled;
			    if(audioEnabled && segment.isFlag((byte)0)) {
			        if((laneInfo != null) && (laneInfo.length > 1)) {
			            data.shapePoints = laneInfo;
			            data.lengths = segment.getSignInfo();			    
			        } else {
			            data.shapePoints = null;
			            data.lengths = null;
			        }
			    } else {
			        data.shapePoints = null;
			        data.lengths = null;
			    }
			    
			    // Counts segments from 1, so segment index 0 gives 1.
			    data.count = cursor.getSegmentIndex() + 1;
			}
		}
		
		// When the app is in the background, a dialog shows the formatted distance, the label and
		// the route name, with the destination as its title. Building that title requires
		// KEY_DESTINATION. In the foreground, a dialog with string 30115 is shown.
		if(!AppManager.getInstance().isActive()) {
		    Logger.log(0, this.getClass().getName(),"fenvovelDelegate is not active, turntype = " + event.getRemainingTime());
			if(event.getRemainingTime() > -1) {
			    BaseFormatter fmt 
			        = ResourceManager.getInstance().getConverter();
			    int distUnit = MiscDao.getInstance().getPreferences().getIntValue(1);
			    String distance 
			        = fmt.formatDistanceFixed((long) event.getDuration(), distUnit);
			    String title = distance + " " +
				        formatDistance(event.getRemainingTime()) + " " + event.getRouteName();
			    
				MessageHost.getInstance().showDialog(getDisplayAddress(), title);
			}
		} else {
		    String name 
		        = ResourceManager.getInstance().getStrings().
		        	getString(30115, "nav");
	    	MessageHost.getInstance().showDialog(name, "");
		}
		NavLocation loc = event.getPosition();
		if(loc != null) {
			data.location = loc;
			lastLocation = loc;
		}
	    // Both values are rescaled with distance scale 1 and a 13-bit shift before the junction
	    // and backlight checks compare them with 400 and 500.
	    int duration 
	        = (event.getDuration() * 
	        		BaseFormatter.distanceScales[1]) >> 13;
	    long timestamp 
        	= (event.getTimestamp() * 
        			BaseFormatter.distanceScales[1]) >> 13;
	    int junctionView = MiscDao.getInstance().getFeatureDao().getFeatureValue("FE_NAV_JUNCTION_VIEW");
	    if(junctionView == 1){
		    checkJunctionView(duration, timestamp, data.speed);
	    }
	    
	    // With backlight preference 2, nearing a maneuver (below 500) refreshes the backlight at
	    // most every 20000 ms.
	    if(MiscDao.getInstance().getPreferences().getIntValue(13) == 2) {
	    	long curTime = System.currentTimeMillis();
	    	if((duration < 500) &&
	    	   ((curTime - lastLaneCheckTime) > 20000)) {
				initBacklight();
				lastLaneCheckTime = curTime;
	    	}
	    }
	    RouteTracker.getInstance().sendRouteUpdate(routeRequest);
	    RouteTracker.getInstance().sendPeriodicUpdate(routeRequest);
	    
	    // Cleared only after the first full update, so handleArrival shows its popup for an
	    // arrival before this point.
	    firstNavEvent = false;
	    postModelEvent(2000001);
	}
	
	private void sendPosition(boolean forward) {
		long currentTime = System.currentTimeMillis();
		// Reports are limited to one per 5000 ms, and calls inside that window do nothing.
		if((currentTime - lastPromptTime) < 5000) {
			return;
		}
		lastPromptTime = currentTime;
		// Option 2 is sent for forward and 1 otherwise. With no fix, an empty GpsFix is sent.
		int option = forward ? 2 : 1;
		TrafficIncidentReporter cmd = 
			ServerProxyFactory.getInstance().createTrafficReportProxy(
					null, ServerConfig.getInstance().getPrimaryComm(), this);
		GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(3);
		cmd.reportTrafficIncident(
				option,
				fix == null ? new GpsFix("") : fix
		);
		// The confirmation prompt, 157 for forward and 158 otherwise, does not interrupt a playing
		// prompt.
		if(!AudioPlaybackManager.getInstance().getMp3Player().isPlaying()) {
			int id = forward ? 157 : 158;
		    AudioChunk[] chunks = new AudioChunk[] {
		    	AudioChunkFactory.getInstance().lookupChunk(id),
			};
			AudioPlaybackManager.getInstance().getMp3Player().play("NAV_AUDIO", chunks, 1L);
		}
	}

	private String formatDistance(int timestamp) {
		return NavLabels.getLabel(timestamp);
	}

	private void pauseNavigation() {
		// Despite its name, this clears the pause and runs any deviation check that was deferred
		// while paused.
		setPaused(false);
	}

	private void stopLocationUpdates() {
		ServerConfig.getInstance().getPrimaryComm().cancelAll();
	}

	private void sendRouteRequest() {
		// Pauses so that deviation events during the reroute are only deferred. startNavigation
		// clears the pause when the reroute reply arrives and drops what was deferred.
		setPaused(true);
	    int routingOption = MiscDao.getInstance().getPreferences().getIntValue(0);
		// Requires the fixes field to be non-null and non-empty and KEY_DESTINATION to hold an
		// Address. The reply is handled as Traffic_Avoid_Incidents_Reroute.
		routeRequest.requestAvoidIncidentsReroute(
			NavigationEngine.getInstance().getCurrentMatch(), null,
			fixes, fixes.length, getDestinationPoint(),
			routingOption, fixes[0].getBearing()); 
	}

	private PostalAddress getDestinationPoint() {
		// Same precondition as getDisplayAddress: KEY_DESTINATION must hold an Address.
		return ((Address) getObject(KEY_DESTINATION)).getPostal();
	}

	@Override
	public int getFixes(int numFixes, GpsFix locations[]) {
		int rc = 0;
		// Returns 0 and only logs when no array or an empty array is given. Otherwise it returns
		// the number of fixes the provider filled, skipping the last-known fix.
		if ((locations == null) || (locations.length < 1)) {
			Logger.log(
				0,
				this.getClass().getName(), "getFixes(): data is null or empty");
		} else {
			rc = LocationProvider3.getInstance().
				getLocationsSkipLastKnown(locations, numFixes, true);
			Logger.log(0, this.getClass().getName(), "numFix:" + rc);
		}

		return rc;
	}
	
	@Override
	public org.json.tnme.c setAddressByType(
		org.json.tnme.a argBundle, HtmlServicePlugin plugin) {
		org.json.tnme.c result = new org.json.tnme.c();
		try {
			if(argBundle.a(1) != null) {
				// The address only goes into the destination field, and refreshRoute and
				// startNavigation pick it up from there. return_result is set even when the first
				// try fails.
				destination = 
					JsonSerializationFactory.getInstance().getAddressSerializer().deserializeAddress((argBundle.f(1).
						toString().getBytes()));
				postModelEvent(2020008);
			}
		} catch(org.json.tnme.b jobx) {
			jobx.printStackTrace();
		}

		try {
			result.b("return_result", true);
		} catch(org.json.tnme.b jobx) {
			jobx.printStackTrace();
		}
		return result;
	}

	@Override
	public void onStart() {
	}

	@Override
	protected void handleAction(int action) {
		switch (action) {
		    case 4001003: {
		    	// Records the last known distance on the exit log when the distance is non-zero,
		    	// the timer holds 736 and the exit log exists.
		    	RouteInfoEvent lastEvent = (RouteInfoEvent) getObject(KEY_LAST_NAV_EVENT);
		    	if(lastEvent != null) {
		    		long distance = lastEvent.getTimestamp();
		    		if(distance != 0L && MisLogManager.getInstance().getTimer().contains(736) && misLogExit != null) {
		    			misLogExit.setDistanceToDest(distance);
		    			Logger.log(0, getClass().getName(), "Mislog : (ACTION_LOG_EXIT) : " + distance);
		    			Logger.logWithCause(0, getClass().getName(), "process_mis_log", null, new Object[] { misLogExit });
		    		}
		    	}
		    	break;
		    }
		    case 4020001:
				// Always three fresh fixes. A cached network fix is preferred; otherwise live
				// locations are tried; if there are none, the last-known fix is used; if that is
				// missing too, an asynchronous request is made.
				fixes = new GpsFix[3];
				for(int i=0;i<3;++i) {
					fixes[i]=new GpsFix("");
				}

				GpsFix cacheFix 
				    = (GpsFix)getObject(KEY_CACHED_FIX);
				boolean hasGoodFix 
				    = (cacheFix != null) &&
				        (cacheFix.getProvider().equals("network") || cacheFix.getProvider().equals("tn_network"));
				boolean hasAnyFix = true;
				
				if(hasGoodFix) {
					for (int i=0; i<3; ++i) {
						fixes[i].copyFrom(cacheFix);
						fixes[i].setHeading(minAccuracy);
					}
				} else {
					int locations 
					    = LocationProvider3.getInstance().
					        getLocations(fixes, fixes.length);
					if(locations <= 0) {
						cacheFix = LocationProvider3.getInstance().getLocation(3);
						if(cacheFix != null) {
							for (int i=0; i<3; ++i) {
								fixes[i].copyFrom(cacheFix);
								fixes[i].setHeading(minAccuracy);
							}
							hasGoodFix = true;
						} else {
							// With no fix at all, onLocationsUpdated later stores the result and
							// posts 2020001 or 2020002, so 2020001 is not posted here.
							LocationProvider3.getInstance().requestLocations(
									LocationProvider3.GPS_VALID_TIME, LocationProvider3.NETWORK_VALID_TIME, 5000L, this, 1, 3);
							hasAnyFix = false;
						}
					} else if(locations < 3) {
						// One or two live fixes are spread by reference, so all three slots point
						// to the first fix.
						for (int i=1; i<3; ++i) {
							fixes[i] = fixes[0];
						}
					}
				}
				// Only a cached or last-known fix counts here. It forces the good/bad state
				// through the silent reset path (see offRouteReset) and starts tracking.
				if(hasGoodFix) {
					offRoute = true;
					offRouteConfirmed = false;
					deviationStartTime = -1;
					offRouteReset = true;
					handleValueEvent(new ValueEvent(-1));
					LocationTracker.getInstance().setListener(this);
					LocationTracker.getInstance().start(false);
				}
				
				// The vehicle marker is updated only for a valid first fix with non-zero latitude
				// and longitude.
				if((fixes[0] != null) && fixes[0].isValid() 
						&& (fixes[0].getLatitude()!=0) && (fixes[0].getLongitude()!=0)){
					VehiclePositionTask task = new VehiclePositionTask(this);
					MapController.refreshStyle().postRunnable(task);
				}
				
				if(hasAnyFix) {
					postModelEvent(2020001);
				}
				
				break;
		    case 4020002:
		        // Re-requests the route without statistics. Errors are caught and turned into
		        // 2020006.
		        refreshRouteSafely();
		        break;
		    case 4020003:
				sendRouteRequest();
				break;
			case 4020004:
				// Cancels every pending request on the primary channel, then clears the pause.
				stopLocationUpdates();
				pauseNavigation();
				break;
			case 4020005:
				sendPosition(true);
				break;
			case 4020006:
				sendPosition(false);
				break;
			case 4020007:
				// Stops current audio so the start prompt is not skipped by the busy-player check.
				AudioPlaybackManager.getInstance().getMp3Player().stop();
		        startNavigation();
				break;
			case 4020008:
				finishTripLog();
				break;
			case 4020009:
				playPendingAudio();
				break;
			case 4020010:
				if(!audioPrefetched) {
					audioPrefetched = true;
			        MiscDao.getInstance().getDriveTo().prefetch();	
				}
				break;
		    case 4020011:
				refreshRoute(true);
		    	break;
		    case 4020012:
		    	// A changed destination posts 2020011. Otherwise 2020006 is posted.
		    	if(getBoolean(KEY_DESTINATION_CHANGED)) {
		    		postModelEvent(2020011);
		    		break;
		    	}
				postModelEvent(2020006);
		        break;
		    case 4020013:
		    	if(getBoolean(KEY_END_TRIP)) {
		            postModelEvent(2020012);
		    	} else {
	                postModelEvent(2001004);
		    	}
				break;
		    case 4020014:
		        ServerProxyFactory.getInstance().createPurchaseSyncProxy(
		                null,
		                ServerConfig.getInstance().getPrimaryComm(),
		                this).sync("Navigation");
		        break;
		    case 4020015: {
				// Replays the last route request recorded by refreshRoute and removes the record.
				// 10000 re-requests without statistics, 10001 with them, and anything else posts
				// 2020006.
				int r = removeInt(KEY_ROUTE_REQUEST_TYPE);
				if(r == 10000) {
					refreshRouteSafely();
				} else if(r == 10001){
					refreshRoute(true);
				} else {
					postModelEvent(2020006);
				}
		        break;
		    }
		    case 4020016:
		        stopNavigation();
		        break;
		    default:
		        break;
		}
	}
	
	@Override
	public void onNetworkError(
		ServerProxyRequest req, byte result
	) {
		// A failed purchase sync only posts 2020006; every other failure also clears the pending
		// destination.
		if("SyncPurchased".equalsIgnoreCase(req.getRequestName())) {
			postModelEvent(2020006);
		}
		else {
			destination = null;
			String name = req.getRequestName();
			// Failures of traffic reports and missing-audio fetches are otherwise ignored. Any
			// other failure stops tracking and goes to the base handler.
			if(!"Traffic_Incident_Report".equals(name) && 
					!"GetMissingAudio".equals(name)) {
				LocationTracker.getInstance().setListener((LocationListener2) null);
				LocationTracker.getInstance().stop();
	            super.onNetworkError(req, result);
			}	
		}
	}

	@Override
	public void onEvent(GpsFix location) {
		// Only a non-network fix that is younger than GPS_VALID_TIME counts. Its accuracy is
		// forwarded, and anything else is sent as -1, the bad value.
		boolean validFix = true;
		if(location == null) {
			validFix = false;
		} else if(location.getProvider().equals("network") || location.getProvider().equals("tn_network")) {
			validFix = false;
		} else if((System.currentTimeMillis() - location.getTimestamp()) > LocationProvider3.GPS_VALID_TIME) {
			validFix = false;
		}
		int acc = validFix ? location.getAccuracy() : - 1;
		handleValueEvent(new ValueEvent(acc));
	}

	public void setListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAlert(TrafficAlertInfo info) {
		// A null alert clears the stored alert and refreshes the screen.
		if(info == null) {
			remove(KEY_TRAFFIC_ALERT);
			postModelEvent(2000001);
			return;
		}
	    MiscPreferences misc = MiscDao.getInstance().getPreferences();
		boolean checkResult = false;
		// Severity 7 uses the camera check and 8 the speed-trap check. Any other severity needs
		// preference 7 to exist and type 7 to be enabled. When the check fails, NavData and the
		// stored alert are left unchanged.
		switch(info.getSeverity()){
		  case 7: {
		  	checkResult = isAudioEnabled((short) 100);
		  	break;
		  }
		  case 8:{
		    checkResult = isAudioEnabled((short) 101);
		    break;
		  }
		  default:{
		      checkResult = misc.getPreference(7) != null && isAudioEnabled((short) 7);
		  }
		}
		
		if(!checkResult) {
		    return;
		}

		// trafficInfo is set even when the alert itself is dropped below, for example at distance
		// 0.
		getNavData().trafficInfo = info;
		com.fenvovel.datatypes.traffic.TrafficEvent event = info.getAlert();
		// The alert is kept only when the distance is at least 1.
		if(event != null && info.getDistance() >= 1) {
			put(KEY_TRAFFIC_ALERT, event);
		} else {
			remove(KEY_TRAFFIC_ALERT);
		}
		
		postModelEvent(2000001);
	}

	@Override
	public void onEvent(com.fenvovel.module.nav.trafficengine.TrafficEvent tEvent) {
	    PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(3);
	    int audioType = item != null ? item.getType() : - 1;
		// Preference 3 types 0 and 2 mute traffic audio; a missing preference (-1) allows it. Only
		// events of type 0 are announced.
		if(((audioType != 2) && (audioType != 0))) {
		    if(tEvent.getEventType() == 0) {
				playTrafficAudio(tEvent.getAlert(), tEvent);
		    }
		}
	}

	@Override
	public void onEvent(NavEvent event) {
		int type = event.getType();
		if(Logger.enabled) {
		    Logger.log(0, getClass().getName(), "handle nav event, type = " + type);
		}
		switch (type) {
			// Types 0 and 4 both carry a RouteInfoEvent.
			case 0:
			case 4:
				updateNavState((RouteInfoEvent)event);
				break;
			case 1:
				playTurnAudio((DirectionEvent)event);
				break;
			case 2: {
				LocationPointsEvent pointsEvent = (LocationPointsEvent) event;
				// Saved edge ids are sent with the deviation check. While paused, only the flag is
				// set, and setPaused(false) runs the check later.
				routeEdgeIds = pointsEvent.getPoints();
			
				NavCursor cursor = NavigationEngine.getInstance().
					getCurrentMatch();
			    if((misLog != null) && (cursor != null)) {
				    misLog.addLocation(pointsEvent.getLocation());
				}
				
				if(!paused) {
					checkDeviation();
				} else {
					pendingDeviation = true;
				}
				break;
			}
			case 3:
				handleValueEvent((ValueEvent)event);
				break;
			case 5:
				handleRerouteEvent((ModeEvent)event);
				break;
			case 12:
			    if(event instanceof CodeEvent) {
    				Logger.log(0, getClass().getName(), "end event received, status = " + (int) ((CodeEvent)event).getCode());
			    } else {
    				Logger.log(0, getClass().getName(), "end event received, event = " + event);		        
			    }
				break;
			default:
				Logger.log(0, getClass().getName(), "unhandled event, type = " + type);		        
				break;
		}
	}	
	
	protected void refreshRoute(boolean sendStatistics) {
		Address tmp = destination;
		// Records the request kind so that action 4020015 and a purchase sync can replay it: 10000
		// without statistics, 10001 with them.
		putInt(KEY_ROUTE_REQUEST_TYPE, 10000);
		
		int preValue = -1;
		boolean sentDest = false;
		// A new destination with statistics on forces a full route request and marks the session
		// log stopped. onTransactionError undoes that mark when a route request fails.
		if(sendStatistics && tmp != null) {
			sentDest = true;
			putInt(KEY_ROUTE_REQUEST_TYPE, 10001);

			if(misLog != null){
                misLog.setStopped(true);
            }

		} else {
			// Without a new destination, the stored route id is re-selected. For example, route id
			// 5 sends a selection-route request for 5, while a stored -1 falls to the dynamic
			// request.
			preValue = getInt(KEY_ROUTE_ID);
		}
		
		PostalAddress dest = sentDest ? 
				tmp.getPostal() : getDestinationPoint();
		if(preValue == -1) {
		    MiscPreferences misc = MiscDao.getInstance().getPreferences();
		    int routingOption = misc.getIntValue(0);
			int trafficOption;
            // Routing option 7 forces traffic option 1; any other option uses preference 15. Both
            // request kinds need the fixes field to be non-null and non-empty.
            if(routingOption == 7) {
                trafficOption = 1;
            } else {
		        trafficOption = misc.getIntValue(15);
            }
            int heading = fixes[0].getBearing();
		    routeRequest.requestChunkedDynamicRoute(
		    	dest,
		    	routingOption,
		    	trafficOption,
		    	false,
		    	fixes, 
		    	fixes.length, 
		    	heading);
		} else {
            boolean simple = ScreenInfo.chunkedRouting;
            routeRequest.requestSelectionRoute(
                dest, 
                preValue, 
                fixes,
                fixes.length, 
                false, 
                simple,
                true);
		}
	}
	
	@Override
	public void onLocationsUpdated(GpsFix[] locations, int result) {
		if(result == LocationProvider3.STATUS_OK) {
			// Replaces the fixes field with the provider's array, which refreshRoute and
			// sendRouteRequest then use.
			this.fixes = locations;
			postModelEvent(2020001);
		} else {
			postModelEvent(2020002);
		}
	}

	@Override
	public void onAdd(String[] args) {
		if(args != null && args.length > 0 && 
		    args[0].equals("DEACTIVIATE_TYPE_STOP")) {
		    deactivated = true;
		    deactivateTime = System.currentTimeMillis();
		    releaseBacklight();
		}
	}

	@Override
	public boolean checkSurroundingRoads(NavLocation loc, int[] edges, boolean simple) {
		boolean needDownloadData = false;
		// A fix near a surrounding road (1) asks for data only when mobile data or wifi is connected.
		switch(trafficPolicy.checkProximity(loc, edges, simple)){
			case 2:{
				break;
			}
			default:
				needDownloadData = RadioProvider.getInstance().isMobileDataConnected() || RadioProvider.getInstance().isWifiConnected();
		}
		return needDownloadData;
	}

	@Override
	public org.json.tnme.c setValidationAddress(org.json.tnme.a argBundle, HtmlServicePlugin plugin) {
		org.json.tnme.c result = new org.json.tnme.c();
		try {
			if(argBundle.a(0) != null) {
				// The address goes straight into KEY_SELECTED_ADDRESS, and 2020010 is posted.
				Address addr = JsonSerializationFactory.getInstance().getAddressSerializer().
				    					deserializeAddress((argBundle.f(0).toString().getBytes()));
    			put(KEY_SELECTED_ADDRESS, addr);
    			postModelEvent(2020010);
			}
			// Unlike setAddressByType, a parse failure here leaves return_result unset.
			result.b("return_result", true);
		} catch(org.json.tnme.b jobx) {
			jobx.printStackTrace();
		}
		return result;
	}

	@Override
	public void onStop() {
		// a restart right after a stop-deactivation cancels it
		if(System.currentTimeMillis() - deactivateTime < 500) {
			deactivated = false;
		}
	}
	
	@Override
	public void onTransactionError(ServerProxyRequest req) {
		// Error code 3 posts 2020013 before any name is checked.
		if(req.getErrorCode() == 3){
			postModelEvent(2020013);
		}else if("SyncPurchased".equalsIgnoreCase(req.getRequestName())) {
			if(((SyncPurchaseProxy)req).isPurchased()){
				handlePurchase();
			} else{
				postModelEvent(2020006);
			}
		}	
		else {
			destination = null;
			String name = req.getRequestName();
			if(!"Traffic_Incident_Report".equals(name) && 
					!"GetMissingAudio".equals(name)) {
				// A failed route request undoes the setStopped(true) that refreshRoute put on the
				// session log.
				if(name.equalsIgnoreCase("Selection_Route")|| 
						name.equalsIgnoreCase("Chunk_Selection_Route") || 
						name.equalsIgnoreCase("Chunked_Dynamic_Route")){ 
					if(misLog != null){
						misLog.setStopped(false);
					}			
				}
			    // A failed deviation check keeps tracking running and posts only 2020016.
			    if("Chunk_CheckSelected_Deviation".equalsIgnoreCase(name)) {
					postModelEvent(2020016);
			    } else {
					LocationTracker.getInstance().setListener((LocationListener2) null);
					LocationTracker.getInstance().stop();
			        super.onTransactionError(req);
			    }
			}
		}		
	}

	@Override
	protected void handleResponse(
		ServerProxyRequest request, String name
	) {
		// After onRelease, every response is dropped.
		if (stopped) {
			return;
		}
		String reqName = name==null?request.getRequestName():name;
		
		if(reqName.equalsIgnoreCase("Selection_Route")|| 
				reqName.equalsIgnoreCase("Chunk_Selection_Route") || 
				reqName.equalsIgnoreCase("Chunked_Dynamic_Route")){ 
			if(reqName.equalsIgnoreCase("Chunked_Dynamic_Route") || reqName.equalsIgnoreCase("Chunk_Selection_Route")) {
				INavigationProxy routeRequest 
					= (INavigationProxy)request;
				
				// Under chunked routing, a reply in state 3 is not final and does not start
				// navigation.
				if(ScreenInfo.chunkedRouting && routeRequest.getRouteState()==3){
					return;
				}
			}
			
			Route r = RouteManager.getInstance().getCurrent();
			
			MisLogManager misLogManager = MisLogManager.getInstance();
			
			// The previous session log is finished before a new one is made, so at most one is
			// stored at a time.
			if (misLog != null) {
				misLog.finish();
				Logger.logWithArgs(0,
						this.getClass().getName(), "process_mis_log", 
						new Object[] { misLog });
				MisLogManager.getInstance().removeLog(misLog);
				misLog = null;
			}
            if (misLogManager.getTimer().contains(731) && r != null) {
				misLog = misLogManager.getHelper().createLog731();
				misLog.setRouteId(r.getRouteId());
				misLog.setAddress((Address) getObject(KEY_DESTINATION));
				misLog.logGpsLosses(r.estimateTimeSimple(false, 0));
				// The route length is scaled by 9119/8192; for example, 8192 becomes 9119.
				misLog.logGpsFixes(r.getTotalLength() * 9119 / 8192);
				misLog.setStartTime(System.currentTimeMillis());
				misLogManager.storeLogById(misLog);
			}
			if(misLogManager.getTimer().contains(736)){
				misLogExit = misLogManager.getHelper().createAlertLog();
				misLogManager.storeLogById(misLogExit);
			}			
			// startNavigation runs on this callback and can block for up to about 25 s.
			startNavigation();
			
		}else if("Chunk_CheckSelected_Deviation".equalsIgnoreCase(reqName) || 
				"CheckSelected_Deviation".equalsIgnoreCase(reqName)){ 
			INavigationProxy routeRequest 
				= (INavigationProxy)request;
			int option = routeRequest.getRouteState();
			
			// The route is restarted only when chunked routing is off or the reply is not in state
			// 3.
			if(!ScreenInfo.chunkedRouting || option != 3){
				if(!isActive()) {
		    		ScreenBase vip 
		    			= ScreenBase.getCurrent();
		    		if(vip != null) {
			    		vip.accept(2001003);
					}
				} else if(!isInNavMode()) {
					postModelEvent(2001003);
				}
				if (misLog != null) {
					misLog.countReroute();
				}

				addMapListener();
				startNavigation();
			}
			
		}else if("Traffic_Avoid_Incidents_Reroute".equalsIgnoreCase(reqName)){ 
	        
			addMapListener();
			startNavigation();
			// Posts 2020005 after the restart, in addition to the one that startNavigation may
			// already have posted.
			postModelEvent(2020005);
			
		}else if("GetMissingAudio".equalsIgnoreCase(reqName)){
			Object[] waiting;
			// Takes a snapshot under the lock, then plays outside it. An event whose clips are
			// still missing is queued again by playTurnAudio.
			synchronized(this) {
				waiting = new Object[awaitingAudio.size()];
				awaitingAudio.copyInto(waiting);
				awaitingAudio.removeAllElements();
			}
			for(int i = 0; i < waiting.length; i++) {
				playTurnAudio((DirectionEvent) waiting[i]);
			}
		}else if("SyncPurchased".equalsIgnoreCase(reqName)){ 
			// A purchase posts 2020015. FE_DYNAMIC_ROUTE 1 then posts 2020014. Otherwise a
			// recorded route request (10000 or 10001) posts 2020015 again, and no record posts
			// 2020006.
			if(((SyncPurchaseProxy)request).isPurchased()){
				handlePurchase();
			}
			int setting = UpsellManager.getInstance().getSettingAsInt("FE_DYNAMIC_ROUTE");
			if(setting == 1){
				postModelEvent(2020014);
			}
			else{
				setting = getInt(KEY_ROUTE_REQUEST_TYPE);
				if( (setting != 10000) && (setting != 10001)){ 
					postModelEvent(2020006);
				}
				else{
					postModelEvent(2020015);
				}
			}
		}
	}

	/** A confirmed purchase lifts the block on routing: the recorded route request runs again. */
	private void handlePurchase() {
		postModelEvent(2020015);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		// Clearing the pause runs a deferred deviation check. Setting the pause, in turn, drops
		// one.
		if(!paused && pendingDeviation) {
			checkDeviation();
		}
		pendingDeviation = false;
	}

	@Override
	public void onRemove(String[] args) {
		if(args != null && args.length > 0 && 
		    args[0].equals("ACTIVIATE_TYPE_RESTART")) {
		    deactivated = false;
		    initBacklight();
		}
	}

	@Override
	public void onOnline() {
		// Marks the data invalid and plays 64 then 39. initSettings does the reverse with 65 and
		// 38.
		getNavData().valid = false;
		postModelEvent(2000001);
		playAudio(64);
		playAudio(39);
	}
	
	protected void playAudio(int audioType) {
		if(!isSoundOff()) {
			Vector<Object> promptsList 
			    = new Vector<Object>(); 
			AudioChunk c 
			    = AudioChunkFactory.getInstance().
			        lookupChunk(audioType);
			// Clip ids without a chunk are skipped silently, as is everything while sound is off.
			if(c != null) {
			    promptsList.addElement(
			        AudioChunkFactory.getInstance().
			        createBuffer(c));
				AudioPlaybackManager.getInstance().playAudioList(promptsList);
			}
		}
	}

	@Override
	protected void onActivate(boolean success) {
		lastUpdateTime = System.currentTimeMillis();
		MapController.refreshStyle().resumeMap();
		// The saved zoom is rounded to the nearest integer; for example, 14.6 becomes 15.
		MapController.refreshStyle().setZoomLevel((int)(zoomLevel + 0.5), -1, -1);
	}
	
	@Override
	public void initSettings() {
		getNavData().valid = true;
		postModelEvent(2000001);
		playAudio(65);
		playAudio(38);
	}
	
	@Override
	public NavCursor getRouteInfo() {
		NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
		// Without a live match, a new cursor for the current route id is returned, so callers
		// never get null from here.
		if(cursor == null) {
		    return NavFactory.getInstance().createCursor(
		            RouteManager.getInstance().getCurrentRouteId());
		}
		return cursor;
	}	
	
	@Override
	public void refresh() {
		  setPaused(true);	
	}
	
	@Override
	public void onReset(){}

	protected void refreshRouteSafely() {
	    // Any exception while building the request, such as from an unset fixes field, stops
	    // tracking and posts 2020006.
	    try {
	        refreshRoute(false);
	    } catch (Exception e) {
	        Logger.logException(this.getClass().getName(), e);
			LocationTracker.getInstance().setListener((LocationListener2) null);
			LocationTracker.getInstance().stop();
	        postModelEvent(2020006);
	    }		
	}

	protected void playPendingAudio() {
		// Repeats only when a turn event exists, the player is idle and sound is on. Preference 3
		// types 2 and 3 repeat the turn and types 1 and 3 repeat the traffic alert.
		if((lastAudioEvent != null) && 
				(!AudioPlaybackManager.getInstance().getMp3Player().isPlaying()) && 
				!isSoundOff()) {
			NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
			
		    MiscPreferences misc = MiscDao.getInstance().getPreferences();
		    PreferenceItem item = misc.getPreference(3);
		    int audioType = item != null ? item.getType() : - 1;
			if(cursor != null) {
				if((audioType == 2) 
					|| (audioType == 3)) {
					int distance = cursor.getManeuverInfo().getTurnDistance();
					if(cursor.getLocation() != null) {
						// Subtracts a third of the speed from the turn distance when the speed is
						// smaller. For example, a turn distance of 300 at speed 60 gives 280. The
						// direction becomes (direction - 1) * 90, so 3 gives 180.
						int speed = (cursor.getLocation().getSpeed()) / 3;
						if(speed < distance) {
							distance -= speed;
						}
					}
					
					DirectionEvent replay 
						= new DirectionEvent(
								lastAudioEvent.getRouteId(), lastAudioEvent.getSegmentIndex(),
								distance, lastAudioEvent.getSign(), lastAudioEvent.getSign(), (lastAudioEvent.getDirection() - 1) * 90, lastAudioEvent.isReversed()); 
			        AudioChunk[] chunks 
			        	= PromptSelector.getInstance().selectEventPrompts(replay);
					AudioPlaybackManager.getInstance().getMp3Player().play("NAV_AUDIO",chunks, -1L);
				}
				
				if((audioType == 1) 
					|| (audioType == 3)) {
					// getTrafficEngine creates an engine if stopNavigation dropped it. The repeat
					// skips camera and speed-trap alerts and needs preference 7 at type 0 and a
					// current traffic info.
					TrafficManager manager = getTrafficEngine();
		            PreferenceItem trafficItem = MiscDao.getInstance().getPreferences().getPreference(7);
					if(manager != null && 
					    trafficItem != null && 
					        trafficItem.getType() == 0) {
						com.fenvovel.datatypes.traffic.TrafficEvent currentEvent = manager.getCurrentAlert();
						NavData navData = getNavData();
						if(currentEvent != null && navData.trafficInfo != null) {
							if((currentEvent.getCategory() != 7)
								&& (currentEvent.getCategory() != 8)) {
								playTrafficAudio(currentEvent, null);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public int getHeading() {
		GpsFix fix = LocationProvider3.getInstance().getLocation(1);
		// Bearing of the latest fix, or 0 when there is none.
		return fix != null ? fix.getBearing() : 0;
	}

	@Override
	public void onRelease() {
		// Set first so that a startNavigation running on another thread stops at its next check,
		// and so later responses are ignored.
		stopped = true;
		RouteInfoEvent cachedNavEvent 
			= (RouteInfoEvent) getObject(KEY_LAST_NAV_EVENT);
		// The exit log gets the last stored distance before everything is torn down.
		if(misLogExit!=null && cachedNavEvent!=null) {
			misLogExit.setDistanceToDest(cachedNavEvent.getTimestamp());
			Logger.logWithCause(0, this.getClass().getName(), "process_mis_log", null, new Object[] { misLogExit });
		}
		if(misLog != null) {
		    misLog.finish();
			Logger.logWithArgs(0,this.getClass().getName(),
			            "process_mis_log", new Object[] { misLog });
			MisLogManager.getInstance().removeLog(misLog);
		}
		
		stopNavigation();
	    showTurnView();
	    BillboardAdPoller.getInstance().stopPolling();
	    MessageHost.getInstance().dismiss();
	    LocationTracker.getInstance().setListener((LocationListener2) null);
	    LocationTracker.getInstance().stop();
	    releaseBacklight();
	    AppManager.getInstance().removeListener(this);
	    AppManager.getInstance().removeTickListener(this);
	    NavBackgroundPainter.getInstance().setPressed(false);
	    NavBackgroundPainter.getInstance().setSelected(false);
	    NavStatusNotifier.getInstance().notifyRoute((String) null);
	}
	
	@Override
	public void onDeactivate() {
        RouteTurnArrows.resetState();
        zoomLevel = MapController.refreshStyle().getCurrentZoom();
        // The map is paused on deactivation except in the one state compared here.
        if(getCurrentState() != -2147464628) {
		    MapController.refreshStyle().requestPause();
        }
	    super.onDeactivate();
	}

	protected NavData getNavData() {
		// Created on first use and kept in the model, so every caller shares the same NavData.
		NavData data = (NavData) getObject(KEY_NAV_DATA);
		if(data == null) {
			data = new NavData();
			put(KEY_NAV_DATA, data);
		}
		return data;
	}

	@Override
	public String getName() {
		String name = null;
    	Address addr = (Address)getObject(KEY_DESTINATION);
    	if(addr != null) {
    		PostalAddress postalAddress = addr.getPostal();
    		if(postalAddress != null) {
    			// Uses the postal label, falls back to the formatted text when the label is empty,
    			// and returns null when there is no destination.
    			name = postalAddress.getLabel();
    			if(name == null || name.length() == 0) {
    				name = postalAddress.getFormatted();
    			}
    		}
    	}
    	return name;
	}
	
	@Override
	public org.json.tnme.c callApp(
		org.json.tnme.a argBundle, HtmlServicePlugin plugin) {
		org.json.tnme.c result; 
		try {
			// The three billboard actions return null after handling, even when their argument is
			// missing. Any other action, or an exception while parsing, falls through to the base
			// callApp.
			String action = argBundle.h(0);
			if("ChangeBillboardMode".equals(action)) {
				if(argBundle.a(1) instanceof org.json.tnme.c) {
					int mode = argBundle.f(1).d("mode");
					if(listener!=null) {
						listener.onChange(mode);
					}
				}
				return null;
			}
			if("GetBillboardDistance".equals(action)) {
				if(argBundle.a(1) instanceof org.json.tnme.c) {
					org.json.tnme.c mapWrapper 
						= argBundle.f(1);
					int latitue = mapWrapper.d("lat");					
					int longtitude = mapWrapper.d("lon");
					
					GpsFix gpsFix 
					    = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
					if(gpsFix != null) {
						int fixLatitude = gpsFix.getLatitude();
						// The offsets between the fix and the billboard are combined with a scale
						// for the fix's latitude. The result is formatted with distance unit
						// preference 1. With no fix, the method returns null.
						int distance 
							= FixedPointTrig.sineScaled(
								fixLatitude - latitue, 
								gpsFix.getLongitude() - longtitude,
								FixedPointTrig.scaleByAngle(fixLatitude));
					    int distUnit = MiscDao.getInstance().getPreferences().getIntValue(1);
						String distFormatted 
							= ResourceManager.getInstance().getConverter().
								formatDistanceFixed((long) distance,distUnit);
						result = new org.json.tnme.c();
						result.a(
								"distance", (Object) distFormatted  
						);
						return result;
					}
				}
				return null;
			}
			if("DisplayBillboardDetail".equals(action)) {
				if(argBundle.a(1) instanceof org.json.tnme.c) {
					String url = argBundle.f(1).h("url");
					if(url != null && url.length() > 0) {
						PoiTimer currentAd = (PoiTimer)getObject(KEY_CURRENT_BILLBOARD);
						// Before the detail page opens, the current billboard is logged with
						// reason "2", moved to state 3 and logged again.
						if(currentAd != null) {
							BillboardAdPoller.getInstance().
								logPoiStatusWithReason(currentAd, "2");
							currentAd.setState(3);
							BillboardAdPoller.getInstance().logPoiStatus(currentAd);
						}
						put(KEY_BILLBOARD_URL, url);
						postModelEvent(2020009);
					}
				}
				return null;
			}
		} catch (org.json.tnme.b ex) {
			ex.printStackTrace();
		}
		result = super.callApp( argBundle, plugin);
		return result;
	}
	
}
