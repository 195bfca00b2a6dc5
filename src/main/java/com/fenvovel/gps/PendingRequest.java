/*
 * Batch request for GpsService's worker: a preallocated target array, the fix count wanted, a
 * wall-clock millisecond deadline and the listener.
 */
package com.fenvovel.gps;

import com.fenvovel.location.GpsFix;

class PendingRequest {
	public GpsFix[] locations;

	public int count;

	public long deadline;

	public GpsBatchListener listener;
}
