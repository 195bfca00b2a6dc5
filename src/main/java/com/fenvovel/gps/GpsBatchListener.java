/*
 * Batch callback: GpsService passes status 0 with the full count, or count 0 and status 1 at the
 * deadline.
 */
package com.fenvovel.gps;

import com.fenvovel.location.GpsFix;

public interface GpsBatchListener {
	public void onLocations(GpsFix[] locations, int count, int status);
}
