package com.fenvovel.module.nav.trafficengine;

/**
 * The component has interest on traffic updates by registering itself as TrafficListener to TrafficManager.
 * The component will get traffic data whenever TrafficManager is started.
 */
public interface TrafficListener {
	/**
	 * Notify TrafficListener of the current alert
	 * @param alertInfo event detail
	 */
	public void onAlert(TrafficAlertInfo alertInfo);
	/**
	 * Notify TrafficListener the updates of traffic event
	 * @param event event detail
	 */
	public void onEvent(TrafficEvent event);
	
}
