/*
 * Thread-pool task that delivers one event type and its data to the listeners in a Vector by
 * calling onEvent on each, in index order, on the worker thread; stop does nothing and isStopped
 * always returns false.
 */
package com.fenvovel.dsr.util;

import com.fenvovel.dsr.DsrEventListener;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Vector;

final class ListenerNotifyTask implements TaskLoop {
	final Vector listeners;
	final int eventType;
	final Object eventData;

	ListenerNotifyTask(Vector listeners, int eventType, Object eventData) {
		this.listeners = listeners;
		this.eventType = eventType;
		this.eventData = eventData;
	}

	@Override
	public void stop() {
	}

	@Override
	public void run(int workerId) {
		// The size is read once, so listeners added while delivery is in progress are not reached
		// in this pass.
		int n = listeners.size();
		for (int i = 0; i < n; i++)
			((DsrEventListener) listeners.elementAt(i)).onEvent(eventType,
					eventData);
	}

	@Override
	public boolean isStopped() {
		return false;
	}
}
