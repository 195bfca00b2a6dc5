/*
 * Creates the single LocationCache when this class is first initialized, which loads its saved
 * state.
 */
package com.fenvovel.module.location;

class LocationCacheHolder
{

	static LocationCache instance;

	private LocationCacheHolder()
	{

	}

	static
	{
		instance = new LocationCache();
	}
}
