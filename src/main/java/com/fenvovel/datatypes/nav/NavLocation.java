package com.fenvovel.datatypes.nav;

/**
 * The NavLocation is a location used by the navigation system.
 */
public class NavLocation extends com.fenvovel.location.GpsFix
{
	protected int speed2;
	/**
	 * Create a new NavLocation with the specified provider.
	 * @param provider the provider of this object.
	 */
	public NavLocation(String provider)
	{
		super(provider);
		// speed2 starts at 30 and changes only by copying from another NavLocation.
		this.speed2 = 30;
	}

	public int getSpeed2()
	{
		return this.speed2;
	}
	public void copyFrom(NavLocation other)
	{
		// The base fields are copied first, then speed2, so both match other.
		super.copyFrom(other);
		this.speed2 = other.getSpeed2();
	}
}
