/*
 * Watches mobile data and Wi-Fi and tells StateListeners when the device has stayed offline or
 * back online long enough: initSettings on loss and onOnline on return. Adding the first listener
 * registers the monitor with the TaskScheduler (10-second polls) and with RadioProvider; removing
 * the last listener, or clearing them all, unregisters both. checkRadioState runs from both the
 * poll and the service-state callback, so it and the listener methods share the monitor's lock.
 */
package com.fenvovel.module.nav;

import com.fenvovel.radio.RadioListener;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

import java.util.Vector;

public class NetworkStateMonitor implements RadioListener, Task{

	/**
	 * Last state seen; stateSince marks when it began, and notified records whether listeners were
	 * last told offline.
	 */
	private boolean offline;
	private long pollInterval = 10*1000;
	private long stateSince;
	private long lastEventTime = -1;
	private Vector listeners;
	private boolean notified;
	
	NetworkStateMonitor() {}
	
	public static NetworkStateMonitor getInstance() {
		return MonitorHolder.instance;
	}

	private void registerListeners() {
		// Removing before adding keeps one registration each, even when called again.
		TaskScheduler.getInstance().removeTask(this);
		TaskScheduler.getInstance().addTask(this);
		RadioProvider.getInstance().removeListener(this);
		RadioProvider.getInstance().addListener(this);
		offline = ! (RadioProvider.getInstance().isMobileDataConnected() || RadioProvider.getInstance().isWifiConnected());
		// Starting offline counts as already reported, so no initSettings call fires for a loss
		// present at registration.
		notified = offline;
		lastEventTime = stateSince = System.currentTimeMillis();
	}
	
	private void unregisterListeners() {
		TaskScheduler.getInstance().removeTask(this);
		RadioProvider.getInstance().removeListener(this);
	}
	
	// listeners hear of a lost connection after 40 s and of a restored one after 20 s
	private synchronized void checkRadioState() {
		long now = System.currentTimeMillis();
		boolean offline = !(RadioProvider.getInstance().isMobileDataConnected() || RadioProvider.getInstance().isWifiConnected());
		// E.g. a loss at t=0 is seen by the polls at 10, 20 and 30 s, all under 40 s, and reported
		// once by the 40 s poll. Recovery reports only after 20 s online and only if the loss was
		// reported.
		if (offline) {
			if(! this.offline)
                stateSince = now;
			else if(!notified && (now - stateSince >= 40*1000)) {
				notified= true;
				notifyOffline();
			}
            this.offline = true;
		} else {
			if(this.offline)
				stateSince = now;
			else if(notified && (now - stateSince >= 20*1000)) {
				notified = false;
				notifyOnline();
			}
            this.offline = false;
		}
	}
	
	private void notifyOffline() {
		if (listeners != null) {
			// Listeners run while the monitor's lock is held.
			for(int i=0; i<listeners.size(); i++) {
				StateListener l = (StateListener)listeners.elementAt(i);
				if (l != null) {
					l.initSettings();
				}
			}
		}
	}

	private void notifyOnline() {
		if (listeners != null) {
			for(int i=0; i<listeners.size(); i++) {
				StateListener l = (StateListener)listeners.elementAt(i);
				if (l != null) {
					l.onOnline();
				}
			}
		}
	}
	
	@Override
	public long getInterval() {
		return pollInterval;
	}

	@Override
	public void onSignalStrength(int dbm) {
		
	}

	@Override
	public void execute(long now) {
		checkRadioState();
		
	}

	/**
	 * A null listener is ignored and duplicates are not added; registration happens only when the
	 * list is empty at that moment.
	 */
	public synchronized void addListener(StateListener l) {
		if (listeners == null) {
			listeners = new Vector();
		}
		if (l != null) {
			if(listeners.size() == 0) {
				registerListeners();
			}
			if (! listeners.contains(l)) {
				listeners.addElement(l);
			}
		}
	}

	public synchronized void clearListeners() {
		// Unregisters only when listeners were present, which avoids a needless unregister.
		if (listeners != null && listeners.size() > 0) {
			listeners.removeAllElements();
			unregisterListeners();
		}
	}
	@Override
	public void onServiceState(int state) {
		checkRadioState();
	}

	@Override
	public void setLastRun(long time) {
		// Also set to the current time at registration.
		lastEventTime = time;
	}

	public synchronized void removeListener(StateListener l) {
		if (l != null) {
			if (listeners != null) {
				listeners.removeElement(l);
				if(listeners.size() == 0) {
					unregisterListeners();
				}
			}
		}
	}
	
	@Override
	public long getLastRun() {
		return lastEventTime;
	}

	
}
