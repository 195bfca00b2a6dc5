/*
 * Holds one traffic alert with handled and suppressed flags, both false when the entry is created.
 */
package com.fenvovel.module.nav.trafficengine;

/**
 * Wrapper for <code> TrafficEvent </code>
 *
 */
class AlertEntry {
	boolean handled = false;
	boolean suppressed = false;
	com.fenvovel.datatypes.traffic.TrafficEvent  alert;
	AlertEntry(com.fenvovel.datatypes.traffic.TrafficEvent  a) {
		alert = a;
	}
}
