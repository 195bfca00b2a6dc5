/*
 * Starts and stops a TrafficAlertMonitor on executor 7 and supplies its thresholds and current
 * route. start must run first: it fills default thresholds when none are set and builds the
 * monitor, which takes the array in its constructor.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.nav.NavigationEngine;

/**
 * Traffic manager to control the starting/stopping of traffic monitor
 *
 */
public class TrafficManager {
	protected TrafficListener listener;
	protected TrafficAlertMonitor monitor;

	protected NavCursor route;
	// [0] poll interval (s), [1] initial delay (s), [2] search radius, [3] max range
	protected int[] thresholds;

	/**
	 * Defaults only fill a null or empty array, so a thresholds array that is already set is kept
	 * as it is.
	 */
	protected void initThresholds() {
		if ((thresholds == null) || (thresholds.length == 0)) {
			thresholds = new int[5];

			thresholds[0] = 300;
			thresholds[1] = 70;
			thresholds[2] = 2000;
			thresholds[3] = 15000;
			thresholds[4] = 0;
		}
	}

	public void setRoute(NavCursor r) {
		route = r;
	}

	public void start(TrafficListener l) {
		this.listener = l;
		initThresholds();

		monitor = new TrafficAlertMonitor(listener,this);
		ThreadPoolRegistry.getExecutor(7).execute(monitor);
	}
	
	int[] getThresholds() {
		return thresholds;
	}

	public void stop() {
		ThreadPoolRegistry.getExecutor(7).stopAll();
		if (monitor != null) {
			monitor.clearAlerts();
		}
	}

	public com.fenvovel.datatypes.traffic.TrafficEvent getCurrentAlert() {
		return monitor == null ? null : monitor.getCurrentAlert();
	}	

	/**
	 * Falls back to the engine's current match only while navigation runs, and caches it, so later
	 * calls return that cursor until setRoute replaces it.
	 */
	NavCursor getRoute() {
		if ((route == null) && NavigationEngine.getInstance().isRunning())
			route = NavigationEngine.getInstance().getCurrentMatch();
		
		return route;
	}
}
