/*
 * Callback that GpsService's addFix invokes with each fix its filter accepts.
 */
package com.fenvovel.gps;

import com.fenvovel.location.GpsFix;

public interface GpsListener {
	public void onLocation(GpsFix location);
}
