package com.fenvovel.module.nav;

/**
 * Callbacks from NetworkStateMonitor: onOnline after a lasting reconnection, initSettings after a
 * lasting loss.
 */
public interface StateListener {

	public void onOnline();
	public void initSettings();
}
