package com.fenvovel.module.location;

/**
 *	Base class holding the registered location provider instance.
 *
 */
public abstract class LocationProvider2
{

	/**
	 * Replaces any previously registered provider, so the last call wins, including a null.
	 */
	public static void setInstance(LocationProvider2 provider)
	{
		instance = provider;
	}

	private static LocationProvider2 instance;

}
