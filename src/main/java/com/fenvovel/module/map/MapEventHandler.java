/*
 * Acts as the map screen's model. handleAction runs the numbered actions that MapController's
 * state table names, and its results return as model events posted into that table. Server replies
 * for reverse geocoding and decimated routes arrive through handleResponse and onTransactionError.
 * POI page searches started by openPoiDetail report through onResult. As a scheduler Task it is
 * registered by action 0 and then polled by execute, which removes itself after a minute, or once
 * the user's message count grows while state 7001 is current.
 */
package com.fenvovel.module.map;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ReverseGeocodingSource;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchHandler;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.mvc.ViewNavigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.map.MapController;

class MapEventHandler extends ServerResponseScreen implements MapMessageIds, PoiSearchCallback, Task {
    public int pendingCode = -1;
    private long lastTickTime;
    private int initialCount;
    private long startTime;

    INavigationProxy routeService;

    public MapEventHandler() {
    	// The callback proxy is passed into the route proxy, so route requests report to this
    	// handler. The message count read below is the baseline that execute compares against.
    	MissingAudioSource session
        = ServerProxyFactory.getInstance().createCallbackProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);

        routeService = ServerProxyFactory.getInstance().createRouteProxy(null, ServerConfig.getInstance().getPrimaryComm(), this, session);
        initialCount = MiscDao.getInstance().getUserData().getMessageCount();
    }

    private void registerWithThreadPool() {
        TaskScheduler.getInstance().addTask(this);
    }

    /**
     * Centers the map on the stored address if it has a location.
     */
    private void centerOnAddress() {
        Address lastAddress = (Address) getObject(KEY_O_ADDRESS);
        if (lastAddress != null && lastAddress.hasUsablePostal() && lastAddress != null) {
            // Postal coordinates are divided by 100000, so 3745000 becomes 37.45, before the
            // camera moves.
            double lat = lastAddress.getPostal().getXCoord() / 100000d;
            double lon = lastAddress.getPostal().getYCoord() / 100000d;
            MapController controller = MapController.getInstance();
            controller.animateCameraTo(lat, lon, 0.0F, 0.0F);
        }
    }
    
    private void updateViewport() {
    	// The values stored under viewX and viewY go to the reverse geocode request. Its reply is
    	// handled in handleResponse and its failure in onTransactionError.
    	int width = getInt(viewX);
    	int height = getInt(viewY);
        ServerProxyFactory.getInstance().createReverseGeocodeProxy(null, ServerConfig.getInstance().getPrimaryComm(), this).requestReverseGeocoding(width, height);
    }

    @Override
    public long getInterval() { 
		// The scheduler polls execute at this interval.
		return 400L; 
	}

    protected void checkRouteState() {
        Route r = RouteManager.getInstance().getCurrent();
        // long routes are checked against the decimated route first
        if (r != null && (r.isIncomplete() || r.getTotalLength() > 50000)) {
            // Posting 2028003 moves the table from -2147476634 to -2147476636. The 2028002 that
            // handleResponse posts once the decimated route arrives then leads to 7006. Short,
            // complete routes post 2028002 at once and go straight to 7006.
            routeService.requestDecimatedRoute(RouteManager.getInstance().getCurrentRouteId());
            postModelEvent(2028003);
        } else {
            postModelEvent(2028002);
        }
    }

    @Override
    protected void handleAction(int index) {
        switch (index) {
        case 0:
            // On the "ttx" platform the input type is forced to 3 before polling starts.
            if ("ttx".equals(ScreenInfo.platformName)) {
                putInt(KEY_I_INPUT_TYPE, 3);
            }
            registerWithThreadPool();
            break;

        case 1: {
            int mFrom = getInt(KEY_I_TYPE_MAP_FROM);
            // Any map origin other than 0 or -1 ends the action by posting 2001004, and none of
            // the loading steps below run.
            if(mFrom != 0 && mFrom != -1) {
        		postModelEvent(2001004);
        		break;
        	}
			putBoolean(mapLoading, true);
			if (!MapController.getInstance().hasNoWidgets()) {
				MapController.getInstance().resumeMap();
				
				// show loading only when map view widgets is not empty
				putBoolean(busyFlag, true);
			}
			
			// In map mode 2 the app is minimized, and the location step is skipped.
			if(MapController.getInstance().getMapMode() == 2) {
				AppManager.getInstance().minimize();

				return;
			}
	        if (LocationProvider3.getInstance().getLocationWithDefaultTimes(3) != null) {
	            // location found: put the forward view id, then select the location widget
	            putInt(KEY_I_TYPE_MAP_FROM, ViewNavigation.getForwardViewId());
	            // The widget is looked up by id and sent a key event carrying 1008104. If the
	            // widget is missing, the app is minimized, as when no location is found.
	            Component locWidget = MapController.getInstance().findWidget(11119L);
	            if (locWidget != null) {
	                KeyCode pinkcode = new KeyCode(1008104);
	                UiEvent event = new UiEvent(1, locWidget);
	                event.setKeyEvent(pinkcode);
	                locWidget.dispatchEvent(event);
	            } else {
	                AppManager.getInstance().minimize();
	            }
	        } else {
	            // no location found: minimize the app
	            AppManager.getInstance().minimize();
	        }
        }
            break;

        case 3:
        	checkRouteState();

            break;

        case 4: {
            // The selection is logged as event 704 only when a result is stored. The dial happens
            // either way, with the text stored under phoneText.
            PoiSearchResult pResult = (PoiSearchResult)get2(KEY_O_POI_RESULT);
            if(pResult != null) {
            	PoiLogHelper.getInstance()
			.logEventValue(704, pResult.getSelection());
            }
			String result = getString(phoneText);
	        PhoneService.getInstance().dial(result);
        }
          
            break;

        case 5:
            // Reached on 3001028 from three states that all return to 7001. The origin is set to
            // -1 only when an address is stored.
            if (get2(KEY_O_ADDRESS) != null)
                putInt(KEY_I_TYPE_MAP_FROM, -1);
            break;

        case 6: {
            // Bit 0x1 is fTraffic, 0x2 fHd and 0x4 fCam. A layer whose upsell setting is 1 is
            // dropped and 2008010 is posted, which from state 1 leads to the upsell command. Each
            // rebuild uses the bits read at entry, so flags 5 with traffic needing an upsell
            // becomes 4. The result is saved in settings, then applied to the map.
            int flags = getInt(layerFlags);
            boolean fTraffic = (flags & 0x1) != 0;
            boolean fHd = (flags & 0x2) != 0;
            boolean fCam = (flags & 0x4) != 0;

            // a layer that needs an upsell is dropped and the upsell screen is opened
            if (fTraffic && UpsellManager.getInstance().getSettingAsInt("FE_MAP_LAYER_TRAFFIC") == 1) {
                flags = ((fHd ? 2 : 0) + (fCam ? 4 : 0));

                postModelEvent(2008010);
            }
            if (fCam && UpsellManager.getInstance().getSettingAsInt("FE_MAP_LAYER_CAMERA") == 1) {
                flags = ((fHd ? 2 : 0) + (fTraffic ? 1 : 0));
                postModelEvent(2008010);
            }

            MiscDao.getInstance().getSettings().putInt(1031, flags);
            MapController.getInstance().applyFlags(flags);
            break;
        }

        case 8: {
        	openPoiDetail();
            break;
        }

        case 9: {
            centerOnAddress();
            break;
        }

        case 10: {
            // The location widget is triggered only when a location is known. 2008012 is posted in
            // every case, and the table maps it from -2147476616 back to 7001.
            if (LocationProvider3.getInstance().getLocationWithDefaultTimes(3) != null) {
                Component locWidget = MapController.getInstance().findWidget(11119L);
                if (locWidget != null) {
                    KeyCode pinkcode = new KeyCode(1008104);
                    UiEvent event = new UiEvent(1, locWidget);
                    event.setKeyEvent(pinkcode);
                    locWidget.dispatchEvent(event);
                }
            }
            
        	postModelEvent(2008012);        	
        }
            break;
            
        case 11: 
        	updateViewport();
        	break;

        default:
            break;
        }
    }

    @Override
    public void onResult(int itemStatus, int itemCount, String status, PoiSearchResult pr) {
        // Status 0 stores the page and posts 2028008, which takes -2147476625 back to 7001.
        // Statuses 1 and 3 show the same no-result message, built from secondAddress or from the
        // search text when that is null. Status 2 shows the given status text, or a common string
        // when that text is null or blank.
        switch (itemStatus) {
        case 0:
            putBoolean(loadingFlag, true);
            put(KEY_O_POI_RESULT, pr);
            postModelEvent(2028008);
            break;

        case 1: {
            putBoolean(loadingFlag, false);
            String noResultString = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
            String addrText = getString(secondAddress);
            if (addrText == null) {
            	addrText = getString(KEY_S_SEARCH_TEXT);
            }
            this.showError(ResourceManager.getInstance().getConverter().formatTemplate(noResultString,	new String[] { addrText }));
            break;
        }

        case 2:
            putBoolean(loadingFlag, false);
            if (status == null || status.trim().length() == 0) {
                status = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
            }
            this.showError(status);
            break;

        case 3: {
            putBoolean(loadingFlag, false);
            String noResultString = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
            String addrText = getString(secondAddress);
            if (addrText == null) {
            	addrText = getString(KEY_S_SEARCH_TEXT);
            }
            this.showError(ResourceManager.getInstance().getConverter().formatTemplate(noResultString,	new String[] { addrText }));
            break;
        }

        default:
            break;
        }
    }

    @Override
    public void execute(long time) {
    	// The first poll records the start time. Removal after 60000 milliseconds does not return,
    	// so the message check below still runs on that poll.
    	if (startTime <= 0L) {
    		startTime = System.currentTimeMillis();
    	}
    	// stop polling after one minute
    	if (System.currentTimeMillis() - startTime > 60000L) {
    		TaskScheduler.getInstance().removeTask(this);
    	}
    	
	    // A message count above the constructor's baseline while 7001 is current posts 2008011,
	    // which the table keeps in 7001, and ends polling.
	    if (MiscDao.getInstance().getUserData().getMessageCount() > initialCount && getCurrentState() == 7001) {
	    	postModelEvent(2008011);
	    	TaskScheduler.getInstance().removeTask(this);
		}
    }
    
    protected void openPoiDetail() {
        PoiSearchResult lResult = (PoiSearchResult) get2(KEY_O_POI_RESULT);
        // The next page is fetched only when the result is valid and no search is in flight. The
        // page starts after the loaded addresses, and the outcome comes back through onResult.
        if (lResult.isValid() && !lResult.isFiltered()) {
            lResult.setStatusCode(lResult.getAddressCount());
            new PoiSearchHandler().search(lResult, this);
        }
    }
    
    @Override
    public void setLastRun(long time) {
        // The scheduler's last run time is kept here and returned by getLastRun.
        lastTickTime = time;
    }
    
    @Override
    public void onTransactionError(ServerProxyRequest request) {
        // Only reverse geocode failures get a map-specific message. Every other failure goes to
        // the superclass.
        if (request instanceof ReverseGeocodingSource) {
            showError(ResourceManager.getInstance().getStrings().lookupString(25011, "map"));

        } else {
            super.onTransactionError(request);
        }
        
    }

    @Override
    protected void handleResponse(ServerProxyRequest proxy, String json) {
        String type = proxy.getRequestName();
        if (proxy instanceof ReverseGeocodingSource) {
            // A geocoded point becomes a new Address around the returned postal address. The map
            // is reset, the origin is set to 8, and 2008014 is posted, which the table takes from
            // -2147476614 back to 7001. searchDone is what the screen reads to clear its search
            // box.
            PostalAddress postalAddr = ((ReverseGeocodingSource) proxy).getAddressResult();
            Address retAddr = new Address();
            retAddr.setPostal(postalAddr);
            MapController.getInstance().resetMap(false);
            put(KEY_O_ADDRESS, retAddr);
            putInt(KEY_I_TYPE_MAP_FROM, 8);
            postModelEvent(2008014);
            putBoolean(searchDone, true);
        } else if ((proxy instanceof INavigationProxy) && "Decimated_Route".equals(type)) {
            INavigationProxy req = (INavigationProxy) proxy;
            // The decimated route is stored under routeDecimated. The 2028002 posted next
            // completes the wait that checkRouteState started.
            put(routeDecimated, req.getDecimatedRoute());
            postModelEvent(2028002);
        }
    }

    @Override
    protected void onActivate(boolean forward) {
        // The map resumes on every activation, forward or back.
        MapController.getInstance().resumeMap();
    }
    
    @Override
    public long getLastRun() {
        return lastTickTime;
    }
    
    @Override
    public void onDeactivate() {
        RouteTurnArrows.resetState();
        // The map is paused on deactivation, except while -2147476639 is current, the state whose
        // command opens POI detail.
        if (getCurrentState() != -2147476639) {
            MapController controller = MapController.getInstance();
            controller.requestPause();
        }
    }
}
