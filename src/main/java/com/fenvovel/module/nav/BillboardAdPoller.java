/*
 * Polls a server for billboard ads near the current GPS fix, picks the ad close enough to show,
 * and writes MIS log entries when an ad timer changes state. startPolling reads a server-driven
 * interval in seconds and registers the singleton with the TaskScheduler, which then calls execute
 * once per interval. Each execute run that has a fix builds a fresh proxy and keeps it in
 * poiRequest; findNearbyPoi later reads its ad list. The proxy callbacks do nothing except
 * onRequestStart, which ties each request to the navigation engine's running state. stopPolling
 * removes the task.
 */
package com.fenvovel.module.nav;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.poi.PoiPosition;
import com.fenvovel.data.datatypes.poi.PoiTimer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IBillBoardAdsProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

import java.util.Vector;

public class BillboardAdPoller implements ProxyListener, Task {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static BillboardAdPoller instance = new BillboardAdPoller();

    /**
     * Replaced on every execute run that has a fix, so findNearbyPoi always reads the latest
     * response and returns null until a first run with a fix.
     */
    IBillBoardAdsProxy poiRequest;
    long lastPollTime;
    /**
     * 180000 ms (3 minutes) holds only until startPolling replaces it with the server value.
     */
    long pollInterval = 180000l;
    private BillboardAdPoller() {
    };

    public static BillboardAdPoller getInstance() {
        return instance;
    }

    @Override
    public long getInterval() {
        return pollInterval;
    }

    @Override
    public void execute(long time) {
        // Without a fix the run sends nothing and the previous proxy and its ads stay in place.
        GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
        if (fix != null) {
            // The poller passes itself as listener, so onRequestStart decides whether this request
            // proceeds.
            poiRequest = ServerProxyFactory.getInstance().createPoiProxy(null,
                    ServerConfig.getInstance().getPrimaryComm(), this);
            // The request carries the current route id and a one-element array holding this fix.
            poiRequest.requestAds(RouteManager.getInstance()
                    .getCurrentRouteId(), new GpsFix[] {
                            fix
                    }, 1);
        }
    }
    /**
     * Builds an entry only when the timer's state disagrees with its flag: state 1 while not
     * started gives code 780, state 2 while not paused gives 784, state 3 while not stopped gives
     * 790. Any other state, or a timer already matching, logs nothing.
     */
    public void logPoiStatus(PoiTimer timer){
     LogEntry log = null;
     switch(timer.getState()){
     case 1:
         if(!timer.isStarted()){
             log = MisLogManager.getInstance().getHelper().createLogByCode(780);
         }
         break;
     case 2:
         if(!timer.isPaused()){
             log = MisLogManager.getInstance().getHelper().createLogByCode(784);
         }
         break;
     case 3:
         if(!timer.isStopped()){
             log = MisLogManager.getInstance().getHelper().createLogByCode(790);
         }
         break;
     default:
         break;
     }
     if(log!=null){
         // Interval and name are stored as strings under fixed keys; a null name becomes the text
         // "null".
         log.putValue(70002L, "" + timer.getInterval());
         
         log.putValue(70003L, "" + timer.getName());
         
         // The entry travels to the logger as the single argument of a "process_mis_log" record.
         Logger.log(0, this.getClass().getName(),
             "process_mis_log", new Object[] { log });
     }

    }
    /**
     * Same state checks as logPoiStatus but with codes 781, 785 and 791, and the entry also
     * carries the given reason and the timer's elapsed time.
     */
    public void logPoiStatusWithReason(PoiTimer timer,String reason){
        LogEntry log = null;
        switch(timer.getState()){
        case 1:
            if(!timer.isStarted()){
                log = MisLogManager.getInstance().getHelper().createLogByCode(781);
            }
            break;
        case 2:
            if(!timer.isPaused()){
            	log = MisLogManager.getInstance().getHelper().createLogByCode(785);
            }
            break;
        case 3:
            if(!timer.isStopped()){
                log = MisLogManager.getInstance().getHelper().createLogByCode(791);
            }
            break;
        default:
            break;
        }
        if(log!=null){
            log.putValue(70002L, "" + timer.getInterval());
            
            log.putValue(70003L, "" + timer.getName());
            log.putValue(70037L, reason);
            log.putValue(70038L, "" + timer.getElapsedTime());
            Logger.log(0, this.getClass().getName(),
                "process_mis_log", new Object[] { log });
        }
       }
    @Override
    public void onProgress(ServerProxyRequest request, byte status) {

    }

    @Override
    public void onServerResponse(ServerProxyRequest request, String responseData) {

    }

    @Override
    public boolean onRequestStart(ServerProxyRequest request) {
        // The proxy's start check is answered with whether navigation is running.
        return NavigationEngine.getInstance().isRunning();
    }

    public void startPolling() {
        lastPollTime = 0;
        // the configured interval is in seconds
        pollInterval = MiscDao.getInstance().getServerDrivenConfigDao().getServerInt("BILLBOARD_AD_POLLING_INTERVAL") * 1000;
        // A server value of 0 or less leaves the task unregistered, so no polling happens; a value
        // of 60 gives 60000 ms.
        if (pollInterval > 0) {
            TaskScheduler.getInstance().addTask(this);
        }
    }

    @Override
    public void setLastRun(long time) {
        this.lastPollTime = time;
    }

    @Override
    public void onTransactionError(ServerProxyRequest request) {

    }

    @Override
    public void onNetworkError(ServerProxyRequest request, byte statusCode) {

    }

    public void stopPolling() {
        TaskScheduler.getInstance().removeTask(this);
    }
    /**
     * Walks the ads of the last response in order and returns the first unexpired one whose owner
     * position lies within its own radius of the current fix. Returns null when no poll has run
     * yet, the list or fix is missing, or nothing matches.
     */
    public PoiTimer findNearbyPoi() {
        if (poiRequest != null) {
            Vector poiList = poiRequest.getAds();
            GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
            if (poiList != null&&fix!=null) {
                int lat = fix.getLatitude();
                int lon = fix.getLongitude();
                for (int i = 0; i < poiList.size(); i++) {
                	PoiTimer timer = (PoiTimer)poiList.elementAt(i);
                	PoiPosition poi = timer.getOwner();
                	if ((!timer.isExpired()) && (poi != null)) {
                		// The owner's width and height are used as the ad's latitude and
                		// longitude, and its zoom as the match radius.
                		int adLat = poi.getWidth();
                        int adLon = poi.getHeight();		
                        double delta = poi.getZoom();
                        // The distance comes from FixedPointTrig using the latitude and longitude
                        // differences and a factor derived from the ad latitude; a distance equal
                        // to the radius still matches.
                        if (FixedPointTrig.sineScaled(adLat - lat, adLon-lon, FixedPointTrig.scaleByAngle(adLat)) <= delta) {
                        	return timer;
                        }
                	}
                }
            }
        }
       return null;
    }
	/**
	 * A dismissed ad counts as finished, so the moving map moves on to the next nearby one.
	 */
	public void dismiss(PoiTimer timer) {
		timer.setFinished(true);
	}

	@Override
	public long getLastRun() {
		return lastPollTime;
	}
}
