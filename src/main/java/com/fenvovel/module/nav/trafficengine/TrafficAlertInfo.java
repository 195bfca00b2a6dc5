package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficEvent;

/**
 * Filled by TrafficAlertMonitor, which reuses one instance for every onAlert call. Listeners see
 * it change after the call returns. The monitor stores direction in delay
 * and the route's total traffic delay in totalDelay.
 */
public class TrafficAlertInfo {
    private TrafficEvent alert;
	private int delay;
	private String message;
	private int distance;
	private int totalDelay;
	private byte severity;
	private boolean enabled = true;

	public TrafficEvent getAlert() {
		return alert;
	}
	
	public void setSeverity(byte severity) {
		this.severity = severity;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setAlert(TrafficEvent alert) {
		this.alert = alert;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDelay() {
		return delay;
	}

	public void setTotalDelay(int totalDelay) {
		this.totalDelay = totalDelay;
	}

	public int getDistance() {
		return distance;
	}

	public int getTotalDelay() {
		return totalDelay;
	}

	public byte getSeverity() {
		return severity;
	}
}
