package com.fenvovel.module.location;

import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;

/**
 * This service interface defines what location manager is required to implements.
 * 
 */
public interface LocationService
{

	/**
	 *
	 * Returns the GPS fix stored for the given key.
	 * 
	 * @return the GPS fix for the key
	 */
	public GpsFix getLocationForKey(String key);

	public void start();

	/**
	 * Takes a type code and an array of fixes and returns an int index, in the same form as
	 * countMatches.
	 */
	public int findMatchIndex(int type, GpsFix[] locations);

	public void setGpsSource(GpsListener listener);

	public void stop();

	/**
	 * Same inputs as findMatchIndex but returns an int count.
	 */
	public int countMatches(int type, GpsFix[] locations);

	public String describeStatus(int code);

	public String getProviderName();

}
