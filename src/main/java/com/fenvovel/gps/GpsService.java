/*
 * Receives fixes from a location provider, screens them through a FixFilter, keeps accepted ones
 * in a five-slot ring buffer and forwards them to GpsListeners. A background thread started by
 * start serves pending batch requests from that buffer and restarts the source when fixes stop
 * arriving. runLock guards the running flag and the worker thread and is also the monitor the
 * worker waits on; fixLock guards the buffer. stop ends the worker and empties listeners and
 * pending requests, while restart preserves both.
 */
package com.fenvovel.gps;

import com.fenvovel.location.BaseLocationProvider;
import com.fenvovel.location.GpsFix;
import com.fenvovel.location.LocationCriteria;
import com.fenvovel.location.LocationProviderListener;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.logger.Logger;

import java.util.Vector;

/**
 * GPS Manager class.
 */
public class GpsService implements LocationProviderListener, Runnable {
	protected Vector listeners;

	protected int minTime = 0, minDistance = 0, fixCount = 0;

	protected String sourceType = "";

	/**
	 * fixIndex is the slot the next accepted fix overwrites, so the slot before it, wrapping,
	 * holds the newest fix.
	 */
	protected GpsFix[] fixBuffer;

	protected int fixIndex;

	protected Object fixLock = new Object(), runLock = new Object();

	protected boolean running;

	protected Thread thread;

	protected FixFilter filter = new FixFilter();

	protected int sourceStatus = -1;

	/**
	 * Updated for every fix received, accepted or not; checkTimeout measures from it.
	 */
	protected long lastFixTime = 0;

	protected long timeoutMs = 45000;

	protected LocationCriteria provider;

	protected Vector pending;

	public GpsService(String sourceType, LocationCriteria provider) {
		if ((sourceType == null) || (sourceType.length() == 0)) {
			Logger.log(3, this.getClass().getName(),
							"No sourceType Set");
		}

		this.sourceType = sourceType;
		this.provider = provider;
		pending = new Vector();
		allocateFixes(5);
	}

	public int copyRecentFixes(int count, GpsFix[] locations) {
		return copyFixesLocked(count, locations, fixLock, fixIndex,
				getFixCount(), fixBuffer);
	}

	/**
	 * Copies newest first, from startIndex-1 down to 0 and then from the end down to startIndex,
	 * skipping invalid slots; e.g. with five slots and startIndex 2 the order is 1, 0, 4, 3, 2.
	 * Target entries must already hold GpsFix objects because they are filled with copyFrom.
	 */
	protected int copyFixesLocked(int count, GpsFix[] locations,
			Object lock, int startIndex, int bufferCount,
			GpsFix[] buffer) {
		synchronized (lock) {
			int index = 0;
			for (int i = startIndex - 1; i >= 0; i--) {
				GpsFix loc = buffer[i];
				if (loc.isValid()) {

					locations[index].copyFrom(loc);
					index++;
					// Stops once the requested count or the target length is reached.
					if ((index >= count) || (index >= locations.length))
						return index;
				}
			}

			for (int i = bufferCount - 1; i >= startIndex; i--) {
				GpsFix loc = buffer[i];
				if (loc.isValid()) {
					locations[index].copyFrom(loc);
					index++;
					if ((index >= count) || (index >= locations.length))
						break;
				}
			} // for i

			return index;
		}
	}

	public String getSourceType() {
		return sourceType;
	}

	protected void allocateFixes(int size) {
		// The same size keeps the existing fixes; a different size replaces them all and restarts
		// writing at slot 0.
		if (getFixCount() == size)
			return;

		synchronized (fixLock) {
			fixBuffer = new GpsFix[size];
			for (int i = 0; i < size; i++) {
				fixBuffer[i] = new GpsFix("");
			}

			fixIndex = 0;
		}
	}

	protected void addFix(GpsFix fix) {
		lastFixTime = System.currentTimeMillis();

		if (filter.offer(fix)) {
			synchronized (fixLock) {
				// Written and advanced under fixLock, the lock copyFixesLocked holds while reading
				// the buffer.
				fixBuffer[fixIndex].copyFrom(fix);

				fixIndex++;
				if (fixIndex >= fixBuffer.length)
					fixIndex = 0;
			}
			// Listeners run outside fixLock, each in its own try, so one that throws does not keep
			// the others from getting the fix.
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); i++)
					try {
						GpsListener listener = (GpsListener) listeners
								.elementAt(i);
						listener.onLocation(fix);
					} catch (Throwable t) {
						t.printStackTrace();
					}
			}
		} else {
			Logger.log(0, this.getClass().getName(), "GPS data is eliminated");
		}
	}

	@Override
	public void onStateChanged(BaseLocationProvider source, int state) {
		this.sourceStatus = state;
	}

	@Override
	public void onFixReceived(BaseLocationProvider source, GpsFix fix) {
		sourceStatus = 2;
		addFix(fix);
	}

	protected void restart(boolean now) {
		// Stop clears listeners and pending requests; the restart keeps them, so they go on
		// receiving fixes after it.
		Vector keptListeners = listeners, keptPending = pending;
		listeners = null;
		pending = new Vector();
		stop();
		// Unless restarting now, waits 1.5 s between stop and start.
		if (!now)
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				Logger.logException(this.getClass().getName(), e);
			}
		listeners = keptListeners;
		pending = keptPending;
		// start resets lastFixTime, so the timeout period begins again from the restart.
		start();
	}

	public void start() {
		synchronized (runLock) {
			if (!running) {
				running = true;
				lastFixTime = System.currentTimeMillis();

				// A worker that is still alive is reused; this lets restart, called from the
				// worker itself, keep running on that same thread.
				if (thread == null || !thread.isAlive()) {
					thread = new Thread(this, "GpsService-Thread");
					thread.start();
				}

				// The along_route source is served by a NavigationGpsProvider, registered only
				// when the manager has none under that name.
				if ("along_route".equals(sourceType)) {
					if (LocationProviderManager.getInstance().getProvider(sourceType) == null) 
						LocationProviderManager.getInstance().addProvider(sourceType, new NavigationGpsProvider(sourceType));
				}

				if (provider == null)
					LocationProviderManager.getInstance()
							.requestUpdates(
									sourceType,
									minTime,
									0.0f,
									32000,
									0, this);
				else {
					// With criteria, the manager picks the provider and its name replaces
					// sourceType, which stop and checkTimeout use afterwards.
					sourceType = LocationProviderManager.getInstance()
							.requestBestUpdates(
									provider,
									minTime,
									0.0f,
									32000,
									0, this);
				}
			}
		}
	}

	public void stop() {
		synchronized (runLock) {
			if (running) {
				running = false;
				// Wakes the worker from its timed wait so it sees running false and returns
				// without waiting out the 250 ms or 5 s.
				runLock.notifyAll();

				LocationProviderManager.getInstance().removeProvider(sourceType);
				clearListeners();
				pending.removeAllElements();
			}
		}

	}

	public void clearListeners() {
		if (listeners != null)
			listeners.removeAllElements();
	}

	protected void checkTimeout() {
		// The along_route and mviewer sources are never restarted for lack of fixes.
		if (!sourceType.equals("along_route") && !sourceType.equals("mviewer")) {
			long diff = System.currentTimeMillis() - lastFixTime;
			if (diff >= timeoutMs) {
				// Runs on the worker thread, which sleeps through the 1.5 s pause and carries on
				// as the worker after start.
				restart(false);
				lastFixTime = System.currentTimeMillis();
			}
		}
	}

	protected int getFixCount() {
		return (fixBuffer != null) ? fixBuffer.length : 0;
	}

	@Override
	public void run() {
		for (;;) {
			synchronized (runLock) {
				if (!running) {
					// Lets a later start see that this worker is leaving.
					if (thread == Thread.currentThread())
						thread = null;
					return;
				}
			}

			try {
				if (!pending.isEmpty()) {
					for (int i = 0; i < pending.size(); i++) {
						PendingRequest pr = (PendingRequest) pending
								.elementAt(i);
						if (running) {
							if (System.currentTimeMillis() <= pr.deadline) {
								int copied = copyRecentFixes(pr.count,
										pr.locations);
								// A request stays pending until the buffer yields its full count;
								// partial results are never delivered.
								if (copied == pr.count) {
									pending.removeElementAt(i);
									pr.listener.onLocations(pr.locations,
											copied, 0);
								}
							} else {
								// Past its deadline a request is dropped and its listener is
								// called with count 0 and status 1.
								pending.removeElementAt(i);
								pr.listener.onLocations(pr.locations, 0,
										1);
							}
						} else
							break;
					} // for i

					synchronized (runLock) {
						// Polls every 250 ms while requests wait and every 5 s otherwise; stop's
						// notifyAll ends either wait early.
						runLock.wait(250);
					}
				} else {
					synchronized (runLock) {
						runLock.wait(5000);
					}
				}

				if (running) {
					checkTimeout();
				}
			} catch (Exception e) {
				// Any exception, including an interrupted wait, is logged and the loop continues;
				// only running becoming false ends it.
				Logger.logException(this.getClass().getName(), e);
			}
		} // for ever
	} // run()
}
