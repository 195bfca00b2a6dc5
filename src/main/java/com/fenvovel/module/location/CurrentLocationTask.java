/*
 * Waits on its own thread for up to timeout milliseconds, or until the provider's waitLock is
 * notified by a new fix or a cancel. It then reports a recent fix or an error through the
 * callback, unless the request was cancelled.
 */
package com.fenvovel.module.location;

import com.fenvovel.location.GpsFix;

class CurrentLocationTask implements Runnable {

	final LocationProvider3 provider;
	final long timeout;
	final GpsFix[] result;
	final LocationsCallback callback;

	CurrentLocationTask(LocationProvider3 parent, long timeout, GpsFix[] result, LocationsCallback callback) {
		this.provider = parent;
		this.timeout = timeout;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Wait for a short while to see if LocationProvider3 gets a fix itself
		synchronized (provider.waitLock) {
			try {
				provider.waitLock.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (!provider.cancelled) {
			GpsFix recent = provider.getRecentLocation();
			if (recent != null) {
				// result[0] must already hold a GpsFix, because it is filled in place.
				result[0].copyFrom(recent);
				callback.onLocationsUpdated(result, LocationProvider3.STATUS_OK);
			} else {
				callback.onLocationsUpdated(null, LocationProvider3.STATUS_ERROR);
			}
		}
	}
}
