/*
 * Waits on a background thread, holding the provider's waitLock, for up to timeout milliseconds or
 * until a new fix or a cancel notifies it. It then retries fetchLocationsFromSources with the
 * original limits and reports success only when every requested slot is filled.
 */
package com.fenvovel.module.location;

import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;

class DelayedLocationTask implements Runnable {

	final LocationProvider3 provider;
	final long timeout;
	final int gpsMaxTimeout;
	final int networkMaxTimeout;
	final int criteria;
	final int numberOfLocations;
	final GpsFix[] results;
	final boolean ignorFallbackLocation;
	final LocationsCallback callback;

	DelayedLocationTask(LocationProvider3 parent, long timeout, int gpsMaxTimeout, int networkMaxTimeout, int criteria, int numberOfLocations, GpsFix[] results, boolean ignorFallbackLocation, LocationsCallback callback) {
		this.provider = parent;
		this.timeout = timeout;
		this.gpsMaxTimeout = gpsMaxTimeout;
		this.networkMaxTimeout = networkMaxTimeout;
		this.criteria = criteria;
		this.numberOfLocations = numberOfLocations;
		this.results = results;
		this.ignorFallbackLocation = ignorFallbackLocation;
		this.callback = callback;
	}

	@Override
	public void run() {
		synchronized (provider.waitLock) {

			try {
				// wait releases waitLock while blocked, so notifying threads can enter; a timeout
				// of 0 waits until notified.
				provider.waitLock.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// A cancelled request does not call back
			if (!provider.cancelled) {
				try {
					int locs = provider.fetchLocationsFromSources(gpsMaxTimeout, networkMaxTimeout, criteria, numberOfLocations, results, ignorFallbackLocation);
					// Fewer fixes than asked, for example 1 of 2, is reported as an error, and the
					// partly filled array is not passed on.
					if (locs >= numberOfLocations) {
						callback.onLocationsUpdated(results, LocationProvider3.STATUS_OK);
					} else { // Invalid location, notify the caller.
						callback.onLocationsUpdated(null, LocationProvider3.STATUS_ERROR);
					}
				} catch (Throwable arg) {
					Logger.error(getClass().getName(), arg);
				}
			}
		}
	}
}
