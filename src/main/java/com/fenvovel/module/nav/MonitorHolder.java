/*
 * Holds the one NetworkStateMonitor, built when this class is first loaded.
 */
package com.fenvovel.module.nav;

class MonitorHolder {

	static NetworkStateMonitor instance = new NetworkStateMonitor();
	
	private MonitorHolder () {}
	
}
