package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TrafficCache;
import com.fenvovel.data.serverproxy.impl.TrafficDataProvider;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.NavSessionLog;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.TaskScheduler;

import java.util.Vector;

/**
 * After an initial wait of thresholds[1] seconds, the loop polls, then runs about once a second.
 * Categories 7 and 8 are movers, with fixed ranges of 506 and 796. Other categories use
 * thresholds[3].
 */
public class   TrafficAlertMonitor implements ProxyListener, TaskLoop {
	// alerts being tracked, rebuilt by refreshAlerts() on every server response
	private Vector alertEntries = new Vector();
	
	// count of in-searching-radius alerts around the currentEntry
	private int candidateCount = 0;
	
	/** called when new traffic alert event come */
	private TrafficListener listener;
		
	// used to wait between polls and to wake the poller when stopping
	private Object lock = new Object();
		
	// the closest traffic event which is within the searching/max range
	private AlertEntry currentEntry;
	
    protected TrafficAlertInfo alertState;
	private TrafficEvent event;
	
    private boolean autoMode = true;

    // position of the last notified mover alert, used to skip near duplicates
    private int lastAlertX = 0;
    private int lastAlertY = 0;
    /**
     * -1 means nothing has been sent yet, so the first notification is never throttled.
     */
    private long lastSendTime = -1;
    
    /**
     * This is the manager's array itself, so later changes to it are seen here.
     */
    private int[] thresholds;

    private String[] suppressedNames;
    
    // alert switch flag
	private boolean stopped;
    // alert poller sleep flag
    private boolean waiting = false;
	
	private TrafficManager manager;
	
	TrafficAlertMonitor(TrafficListener listener , TrafficManager manager) {
		this.alertState = new TrafficAlertInfo();
		this.event = new TrafficEvent();
		
		this.listener = listener;
		this.thresholds= manager.getThresholds();
		this.manager =manager;
	}
	
	/**
	 * Merges two lists ordered by distance along the route. When newList is null or empty, oldList
	 * itself is returned. Matching alerts keep the old entry and its handled flag, taking only the
	 * new direction.
	 */
	private Vector mergeAlerts(Vector oldList, Vector newList, NavCursor route) {
        Vector retVal;

		if ((newList == null) || (newList.size() == 0)) {
            retVal = oldList;
        }
		else {
			retVal = new Vector();

			int i = 0, j = 0;

			while ((j < oldList.size()) && (i < newList.size())) {
                AlertEntry oldEntry = (AlertEntry) oldList.elementAt(j);
				com.fenvovel.datatypes.traffic.TrafficEvent oldAlert = oldEntry.alert;
                com.fenvovel.datatypes.traffic.TrafficEvent newAlert = (com.fenvovel.datatypes.traffic.TrafficEvent) newList.elementAt(i);
	
				int shortDistance = route.distanceTo(newAlert.getEdgeId(),getMaxRange());
				int longDistance  = route.distanceTo(oldAlert.getEdgeId(),getMaxRange());

				// Once a new alert lies beyond max range, the paired merge stops and the leftovers
				// are handled below.
				if (shortDistance > getMaxRange()) {
					break;
				}
				
				if (oldAlert.equals(newAlert)) {
					// update alert direction
					oldAlert.setDirection(newAlert.getDirection());
					retVal.addElement(oldList.elementAt(j));
					j++;
					i++;
				} else if (shortDistance > longDistance) {
					// keep the old alert unless it was suppressed
					if (!oldEntry.suppressed) {
						oldAlert.setDirection(newAlert.getDirection());
						retVal.addElement(oldList.elementAt(j));
					}
					j++;
				} else {
					addIfNotSuppressed(newAlert, retVal, route);
					i++;
				}
			}

			// add what's left from oldEvents ...
			while (j < oldList.size()) {
				if (!((AlertEntry)oldList.elementAt(j)).suppressed)
					retVal.addElement(oldList.elementAt(j));
				j++;
			}

			// add what's left from events ...
			while (i < newList.size()) {
				com.fenvovel.datatypes.traffic.TrafficEvent newAlert = (com.fenvovel.datatypes.traffic.TrafficEvent) newList.elementAt(i);

				int pos = route.distanceTo(newAlert.getEdgeId(),getMaxRange());

				// Alerts at or behind the position (pos <= 0) are still added; only a positive
				// distance beyond max range stops the loop.
				if (pos > 0) {
					if (pos > getMaxRange())
						break;
				}
				addIfNotSuppressed(newAlert, retVal, route);
				i++;
			}
		}

		return retVal;
	}

	/**
	 * Log the alerts and the total traffic delay to the navigation session log
	 * 
	 * @param totalDelay  the route's total traffic delay
	 * @param alertVector the received alerts
	 */
	private void logAlerts(int totalDelay, Vector alertVector) {
		// Accepts raw events or AlertEntry elements. Each is logged as "delay_speed", for example
		// "12_35": category 7 through addCarrier, 8 through addPoiName, others through
		// addAddressName.
		NavSessionLog sessionLog;
		if (alertVector != null) {
			sessionLog = (NavSessionLog)
                    MisLogManager.getInstance().getLatestLog(731);
			if (sessionLog != null) {
				if (totalDelay > 0) {
					sessionLog.setUsedAutoMode(true);
					sessionLog.addDistance((long) totalDelay);
				}
				for (int i = 0; i < alertVector.size(); i++) {
					com.fenvovel.datatypes.traffic.TrafficEvent alert = null;
					Object obj = alertVector.elementAt(i);
					AlertEntry entry = null;
					if (obj instanceof com.fenvovel.datatypes.traffic.TrafficEvent) {
						alert = (com.fenvovel.datatypes.traffic.TrafficEvent) obj;
					} else if (obj instanceof AlertEntry) {
						entry = (AlertEntry) obj;
						if (entry == null || entry.alert == null) {
							continue;
						}
						alert = entry.alert;
					}
					if (alert != null) {
						String log = alert.getLatitude() + "_" + alert.getLongitude();
						switch (alert.getCategory()) {
							case 7:
								sessionLog.addCarrier(log);
								break;
							case 8:
								sessionLog.addPoiName(log);
								break;
							default:
								sessionLog.addAddressName(log);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets currentEntry and candidateCount, then offers the chosen alert if it is not yet
	 * handled. If the offer is refused, no candidates are marked handled.
	 */
	private void selectNearestAlert(NavCursor route) {
		// Use a simple heuristic to pick an alert that user will get to first ...
		// If there is a closer alert (within one search radius), pick the one closer alert,
		// if there are multiple of them pick the one with least direction
        candidateCount = 0;
		currentEntry = null;
		if (alertEntries != null && alertEntries.size() > 0) {
            int closestIndex=0;

			AlertEntry entry = (AlertEntry) alertEntries.elementAt(closestIndex);
            int shortestDistance = route.distanceTo(entry.alert.getEdgeId(),getMaxRange());
			// A distance below 1 means at or behind the position. Index 0 is kept if no alert is
			// ahead.
			if(shortestDistance < 1){
				// the first alert is not ahead, take the first one that is
				for(int i=closestIndex+1;i<alertEntries.size();i++){
					AlertEntry candidate = (AlertEntry) alertEntries.elementAt(i);
					int distance = route.distanceTo(candidate.alert.getEdgeId(),getMaxRange());
					if(distance > 0){
						shortestDistance=distance;
						entry = candidate;
						closestIndex=i;
						break;
					}
				}
			}
			candidateCount = 1;
			currentEntry = entry;

			// evaluate the remaining alerts ...
			for (int i = 0; i < alertEntries.size(); i++) {
				if(i!=closestIndex){
                    AlertEntry other = (AlertEntry) alertEntries.elementAt(i);
                    int distance = route.distanceTo(other.alert.getEdgeId(),getMaxRange());

                    // For example, with a search radius of 2000 and a nearest distance of 1500, an
                    // alert at 3400 counts as a candidate and one at 3600 does not.
                    if ((distance - shortestDistance) < getSearchRadius() && distance > 0) {//ahead and in the searching range
                        candidateCount++;

                        // find the minimum value amongst similiar alerts ...
                        if (currentEntry.alert.getDirection() > other.alert.getDirection())
						currentEntry = other;
                    }
                }
            }
			if (!currentEntry.handled) {
                int distance = route.distanceTo(currentEntry.alert.getEdgeId(),getMaxRange());
                if (!offerAlert(currentEntry, distance)) {
                    return;
				}
				currentEntry.handled = true;
			}
			// mark the candidates as handled, except movers
			for (int i = 0; i < alertEntries.size(); i++) {
				entry = (AlertEntry) alertEntries.elementAt(i);
				int distance = route.distanceTo(entry.alert.getEdgeId(),getMaxRange());
				boolean candidate = i == closestIndex
						|| ((distance - shortestDistance) < getSearchRadius() && distance > 0);
				if (candidate && entry.alert.getCategory() != 7 && entry.alert.getCategory() != 8)
					entry.handled = true;
			}
		}
	}

	/**
	 * Notifies the listener about alert to show
	 * 
	 * @param alert    the alert, or null when there is none
	 * @param distance distance to the alert
	 */
	private void notifyAlert(com.fenvovel.datatypes.traffic.TrafficEvent alert, int distance) {
        //prevent too much traffic event callbacks
        if(lastSendTime > 0 && System.currentTimeMillis() - lastSendTime < 3500){
            return;
        }
		if(alert != null){
			alert.setActive(autoMode);
			alertState.setDistance(distance);
			alertState.setDelay((int)alert.getDirection());
			alertState.setMessage(alert.getDescription());
			alertState.setAlert(alert);
			alertState.setSeverity((byte)alert.getCategory());
		}
		else{
			alertState.setDistance(0);
		}
        if(listener != null){
            listener.onAlert(alertState);
        }
		// Set even when there is no listener, so throttling still applies.
		lastSendTime = System.currentTimeMillis();
	}
	
	/**
	 * Alerts are matched by id. Null slots in suppressedNames never match, because
	 * String.equals(null) is false.
	 */
	private void addIfNotSuppressed(com.fenvovel.datatypes.traffic.TrafficEvent newEvent, Vector list, NavCursor route) {
		boolean suppressed = false;	
		if (suppressedNames != null) {
			for (int i = 0; i < suppressedNames.length; i++) {
				if (newEvent.getId().equals(suppressedNames[i])) {
					suppressed = true;
				}
			}
		}
		if (!suppressed) {
			AlertEntry entry = new AlertEntry(newEvent);

			list.addElement(entry);
		}
	}
	
	/**
	 * Existing movers are always kept, and new movers are appended when their id is new. If
	 * no non-mover alerts arrive, all non-movers are dropped. Otherwise old ones missing from the
	 * response are suppressed, so the merge drops them.
	 */
	private void refreshAlerts(Vector newEvents, NavCursor route) {
		if (alertEntries == null)
			alertEntries = new Vector();

		Vector trafficAlerts = new Vector();
		Vector moverList = new Vector();
        Vector events = new Vector();
        for(int i=0; i<alertEntries.size(); i++){
            AlertEntry evt=(AlertEntry)alertEntries.elementAt(i);
            if(evt.alert != null && (evt.alert.getCategory() == 7 || evt.alert.getCategory() == 8)){
                moverList.addElement(evt);
            }
            else{
                events.addElement(evt);
            }

        }

		if (newEvents != null) {
            for(int i=0; i<newEvents.size(); i++){
                com.fenvovel.datatypes.traffic.TrafficEvent evt = (com.fenvovel.datatypes.traffic.TrafficEvent) newEvents.elementAt(i);
                if(evt.getCategory() == 7 || evt.getCategory() == 8){
                    if(!containsAlert(evt, moverList)){
                        AlertEntry entry = new AlertEntry(evt);//append new mover to the list
                        moverList.addElement(entry);
                    }
                }
                else{
                    trafficAlerts.addElement(evt);
                }
            }
        }

        // suppress all events aren't in the new traffic engine alerts list
        Vector mergedList;
        if(trafficAlerts == null || trafficAlerts.size() == 0){
            mergedList = new Vector();
        }else{
            for(int i=0; i<events.size(); i++){
                AlertEntry evt = (AlertEntry)events.elementAt(i);
                if(containsAlert(evt.alert, trafficAlerts) == false){
                    evt.suppressed = true;
                }
            }
            mergedList = mergeAlerts(events, trafficAlerts, route);
        }

        // The rebuilt list holds movers first, then merged alerts.
        alertEntries.removeAllElements();
        // insert movers to the head of the alertEntries
        for(int i=0; i<moverList.size(); i++){
            alertEntries.addElement(moverList.elementAt(i));

        }
        // insert new traffic alerts
        for(int i=0; i<mergedList.size(); i++){
            alertEntries.addElement(mergedList.elementAt(i));
        }
	}
	
	/**
	 * Identity is the id. The list may hold AlertEntry elements or raw events.
	 */
	private boolean containsAlert(com.fenvovel.datatypes.traffic.TrafficEvent alert, Vector list) {
		for (int i = 0; i < list.size(); i++) {
            com.fenvovel.datatypes.traffic.TrafficEvent listElement = null;
            Object obj = list.elementAt(i);
            if(obj instanceof AlertEntry){
				listElement = ((AlertEntry) obj).alert;
			}
			else{
                listElement = (com.fenvovel.datatypes.traffic.TrafficEvent) obj;
			}
			if (listElement != null && alert.getId().equals(listElement.getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns false when the alert is not offered: it is behind, out of range, or fails the mover
	 * geometry checks. Returns true when it is notified or skipped as a near duplicate. With no
	 * listener or no alert, returns true without doing anything.
	 */
	private boolean offerAlert(AlertEntry entry, int distance) {
		com.fenvovel.datatypes.traffic.TrafficEvent alert = entry.alert;
		if (listener != null && alert != null ) {
			int defRange = 0;
			switch (alert.getCategory()) {
				case 7:
					defRange = 506;
					break;
				case 8:
					defRange = 796;
					break;
				default:
					defRange = thresholds[3];
					break;
			}
			// out of range, or already passed
			if (distance <= 0 || distance > defRange) {
				return false;
			}
			// Mover checks start only after a first mover has been notified. The alert's delay and
			// speed serve as its latitude and longitude here.
			if ((alert.getCategory() == 7 || alert.getCategory() == 8)
                    && (lastAlertX != 0 || lastAlertY != 0)) {
                NavCursor route = manager.getRoute();
				if (route == null || route.getLocation() == null || route.getLink() == null)
					return false;
                int currLat = route.getLocation().getLatitude();
                int currLon = route.getLocation().getLongitude();

                //get first point of the current link
                int dlLatitude = route.getLink().getX(0);
                int dlLongitude = route.getLink().getY(0);
				// current position and alert must lie on the same side of that point
				if ((currLat - dlLatitude) * (alert.getLatitude() - dlLatitude) < 0
                        || (currLon - dlLongitude) * (alert.getLongitude() - dlLongitude) < 0) {
					// section is invalid
					return false;
				}

                // from link point to current position
                int fromEarlytoCurrent = FixedPointTrig.sineScaled(currLat - dlLatitude, currLon - dlLongitude,
                        FixedPointTrig.scaleByAngle(alert.getLatitude()));

                // from link point to the alert
                int fromEarlytoDown = FixedPointTrig.sineScaled(alert.getLatitude() - dlLatitude , alert.getLongitude() - dlLongitude,
                        FixedPointTrig.scaleByAngle(alert.getLatitude()));
                // An alert nearer the link start than the current position lies behind.
                if (fromEarlytoDown < fromEarlytoCurrent) {

					// section is invalid
					return false;
				}
                // the alert must not be farther away than the range
                int fromCurrenttoDown = FixedPointTrig.sineScaled(alert.getLatitude() - currLat, alert.getLongitude() - currLon,
                        FixedPointTrig.scaleByAngle(alert.getLatitude()));
                if(fromCurrenttoDown > defRange){
                    return false;
                }

				// too close to the last notified mover alert
                int distanceDown = FixedPointTrig.sineScaled(alert.getLatitude() - lastAlertX
                        , alert.getLongitude() - lastAlertY, FixedPointTrig.scaleByAngle(alert.getLatitude()));
                // Within 250 of the last notified mover, the alert is marked handled and reported
                // as offered without any callback.
                if ( distanceDown < 250 ) {
					// skip this one ..
					entry.handled = true;
					return true;
                }
			}

            // onEvent is sent even when notifyAlert is throttled.
            this.notifyAlert(alert, distance);

			event.setEventType((byte) 0);
			event.setDistance(distance);
			event.setAlert(alert);
            listener.onEvent(event);

			// Only movers update the duplicate-check position.
			if (alert.getCategory() == 7 || alert.getCategory() == 8) {
                lastAlertX = alert.getLatitude();
                lastAlertY = alert.getLongitude();
            }
		}
		return true;
	}
	
	/**
	 * Re-sends the current alert, or a null alert with distance 0, on every loop. It is still
	 * subject to the 3500 ms throttle.
	 */
	private void checkCurrentAlert(NavCursor route) {
        if(listener != null && route != null){
            com.fenvovel.datatypes.traffic.TrafficEvent defEvt = getCurrentAlert();
            int defDis=0;
            if(defEvt != null){
                int defRange = 0;
                switch (defEvt.getCategory()) {
                    case 7:
                        defRange = 506;
                        break;
                    case 8:
                        defRange = 796;
                        break;
                    default:
                        defRange = thresholds[3];
                        break;
                }
                defDis = route.distanceTo(defEvt.getEdgeId(),defRange);
            }
            this.notifyAlert(defEvt, defDis);
        }
	}
	
	/**
	 * Requests traffic at most once per thresholds[0] seconds (300 gives 5 minutes). The type-1
	 * event is sent at most once per 1.5 times that (450 s). lastCheckTime advances even when
	 * there is no route.
	 */
	private void pollServer() {
		int refresh1  = thresholds[0]*1000;
		int refresh2  = thresholds[0]*1000;
		long now = System.currentTimeMillis();
		if (lastCheckTime == 0 || (now - lastCheckTime > refresh1)) {
			lastCheckTime = now;
			NavCursor route = manager.getRoute();
			if (route != null) {
                if (lastPushTime == 0 || (now - lastPushTime > ((refresh2 * 3L) >> 1))) {
					lastPushTime = now;
                    if (listener != null) {
                        event.setEventType((byte) 1);
                        listener.onEvent(event);
                    }
                }
				requestTraffic(route.getRouteId(), route.getSegmentIndex(), route.getLinkIndex(), null);
			}
		}
	}
	
	private void advanceAlerts() {
		// check the position of the current alert ...
		// move to the next if applicable...
		NavCursor route = manager.getRoute();

		if (route != null && currentEntry != null) {
            int dist = route.distanceTo(currentEntry.alert.getEdgeId(),getRadiusFor(currentEntry.alert.getCategory()));
			// The current alert is passed. The first candidateCount non-mover entries are removed
			// and their ids kept, so the next merge does not re-add them. Each pass
			// replaces the previous names.
			if (dist <= 0) {
				// the current alert has been passed, drop its candidates
				suppressedNames = new String[candidateCount];
				int idx = 0;
				for (int i = 0 ; i < candidateCount && idx < alertEntries.size(); ) {
					AlertEntry entry = (AlertEntry) alertEntries.elementAt(idx);
					if ((entry.alert.getCategory() != 7) && (entry.alert.getCategory() != 8)) {
						suppressedNames[i++] =entry.alert.getId();
						alertEntries.removeElementAt(idx);
					} else {
						idx++;
					}
				}
				selectNearestAlert(route);
			}
		}
        checkCurrentAlert(route);
	}
	
	private int getSearchRadius() {
		return thresholds[2];
	}
	
	private int getMaxRange() {
		return thresholds[3];
	}
	
	/**
	 * Walks from the end of the list and stops after the first mover successfully offered. A mover
	 * that is behind is suppressed unless a link, from the current segment onward, has the link id
	 * that is the alert's edge id.
	 */
	private void updateAlertStatus() {
		if (alertEntries != null && alertEntries.size() > 0) {
			for (int i = alertEntries.size() - 1; i >= 0; i--) {
				AlertEntry entry = (AlertEntry) alertEntries.elementAt(i);
                if (!entry.suppressed && !entry.handled) {
	                	if (entry.alert != null
	                			&& (entry.alert.getCategory() == 7 || entry.alert.getCategory() == 8)) {
		                    NavCursor route = manager.getRoute();
		
		                    int distance = route.distanceTo(entry.alert.getEdgeId(),getRadiusFor(entry.alert.getCategory()));
		                    
		                    // within distance range
		                    if (distance > 0) {
		                        if(offerAlert(entry, distance)){
		                            entry.handled = true;
		                            return; // go out
		                        }
		                    }
		                    else{
		                    	// behind: suppress it unless one of the remaining links of the route matches it
		                    	Route r = RouteManager.getInstance().getCurrent();
		                    	int segidx = route.getSegmentIndex();
		                    	
		                    	boolean suppressed = true;
		                    	// Starts at link 0 of the current segment, including links already
		                    	// driven.
		                    	for (int segIndex = segidx; segIndex < r.getSegmentCount(); segIndex++){                    		
		                    		RouteSegment seg = r.getSegment(segIndex);
		            				for(int linkIndex = 0 ; linkIndex < seg.getLinkCount(); linkIndex++){            		
		            					RouteLink rLink = seg.getLink(linkIndex);
		            					if(rLink != null){
		            						if(rLink.getLinkId() == entry.alert.getEdgeId()){
		            							suppressed = false;
		            							break;
		            						}
		            					}
		            				}
		                    	}
		                    	entry.suppressed = suppressed;
		                    }
	                	}
                }
            }
        }
	}
	
	/**
	 * Done under lock, so a poller blocked in wait wakes at once instead of waiting out its
	 * timeout.
	 */
	@Override
	public void stop() {
		synchronized(lock) {
            clearAlerts();
            stopped = true;
			// wake up if waiting
			lock.notify();
		}
	}
	
	@Override
	public void run(int type) {
        waiting = true;
        synchronized (lock) {
            if (!isStopped()) {
                try {
                    // Skipped when stop() came first. The wait is otherwise thresholds[1] seconds
                    // (70 by default).
                    lock.wait(thresholds[1]*1000);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        if (!isStopped()) {
            pollServer();
        }
        while (!isStopped()) {
            try {
                advanceAlerts();
                updateAlertStatus();
                pollServer();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                synchronized(lock) {
                    if (!isStopped()) {
                        try {
                            lock.wait(1000);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            }
        }
		// turn off waiting flag
		waiting = false;
	}
	
    /**
     * Builds a new callback, cache and provider for each request, and sends the three latest
     * location fixes.
     */
    protected void requestTraffic(int segment, int lidx, int junction, String[] populationRegions) {
        MissingAudioSource callback = ServerProxyFactory.getInstance().createCallbackProxy(null,ServerConfig.getInstance().getPrimaryComm(),this);
		TrafficCache cache = new TrafficCache(TaskScheduler.getInstance(), callback);
        TrafficDataProvider tdp = ServerProxyFactory.getInstance().createTrafficDataProvider(null,ServerConfig.getInstance().getPrimaryComm(), this, true, true, cache);

    	GpsFix [] locations = new GpsFix[3];
        for (int i = 0; i < 3; i++)
        	locations[i] = new GpsFix("");      
        LocationProvider3.getInstance().getLocations(locations, 3);
                    
		tdp.requestAlertsMovingMap(segment, lidx, junction, populationRegions, locations);
    }
    
	/**
	 * A failed request leaves the alerts unchanged. The next try waits for the poll interval.
	 */
	@Override
	public void onNetworkError(ServerProxyRequest request, byte errorCode) {
	}
	
	@Override
	public void onServerResponse(ServerProxyRequest request, String responseData) {
		// Only successful (status 0) responses for this action change state.
		if ("Traffic_Alerts_Moving_Map".equals(request.getRequestName()) && request.getErrorCode() == 0) {
			int totalDelay = ((TrafficDataProvider)request).getTotalCount();
            autoMode = ((TrafficDataProvider)request).isMoreAvailable();
			Vector alertVector = ((TrafficDataProvider)request).getAlerts();

            Route route = RouteManager.getInstance().getCurrent();
            if (route != null)
            	route.setBonus(totalDelay, route.getTotalLength() - manager.getRoute().getDistanceFromStart());

			// The alert state carries the total delay to listeners.
			alertState.setTotalDelay(totalDelay);
			
			updateAlerts(alertVector);

			logAlerts(totalDelay, alertVector);
		}
	}

    protected void updateAlerts(Vector alertVector) {
        NavCursor route = manager.getRoute();
        refreshAlerts(alertVector, route);
        selectNearestAlert(route);
    }

    @Override
    public boolean onRequestStart(ServerProxyRequest request) {
		return true;
	}
	
	@Override
	public void onTransactionError(ServerProxyRequest request) {
	}
	
	@Override
	public void onProgress(ServerProxyRequest request, byte progress) {
	}
	
	/**
	 * Zero means never, so the first pollServer call requests immediately.
	 */
	private long lastCheckTime = 0;
	private long lastPushTime = 0;
	
	@Override
	public boolean isStopped() {
		return stopped;
	}
	
	/**
	 * currentEntry and suppressedNames are kept.
	 */
	public void clearAlerts() {
		if (alertEntries != null) {
			alertEntries.removeAllElements();
		}
	}
	
	/**
	 * Same ranges as offerAlert and checkCurrentAlert.
	 */
	private int getRadiusFor(int category) {
		switch (category) {
		case 7:
			return 506;
		case 8:
			return 796;
		default:
			return thresholds[3];
		}	
	}

	protected com.fenvovel.datatypes.traffic.TrafficEvent getCurrentAlert() {
		return currentEntry == null ? null : currentEntry.alert;
	}
}
