package com.fenvovel.module.location;

import com.fenvovel.location.GpsFix;

/**
 * Receives an array of fixes with a separate count.
 */
public interface LocationsCallback
{

	/**
	 * Called with the latest location fixes.
	 * 
	 * @param fixes
	 * @param count
	 */
	public void onLocationsUpdated(GpsFix fixes[], int count);

}
