package com.fenvovel.datatypes.nav;

/**
 * The NavFactory is used to create the objects used throughout the navigation system.
 */
public class NavFactory
{
	protected static NavFactory INSTANCE = new NavFactory();
	protected NavParams config;
	protected NavFactory()
	{
	}
	/**
	 * Get the one and only instance of the NavFactory.
	 * @return the one and only instance of the NavFactory.
	 */
	public static NavFactory getInstance()
	{
		return INSTANCE;
	}
	/**
	 * Create a NavCursor.
	 * @param routeId the id of the route for this NavCursor.
	 * @return a NavCursor.
	 */
	public NavCursor createCursor(int routeId)
	{
		// Each call returns a new cursor; cursors share no position state.
		return new NavCursor(routeId);
	}
	/**
	 * Get the navigation configuration.
	 * @return the navigation configuration.
	 */
	public synchronized NavParams getConfig()
	{
		// Created on first use; the method lock makes every caller get the same NavParams, which
		// also shares its speed smoothing state.
		if (config == null)
		{
			config = new NavParams();
		}
		return config;
	}
}
