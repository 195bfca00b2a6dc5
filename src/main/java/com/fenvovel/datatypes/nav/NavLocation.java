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

	/**
	 * The navigation code works on x = latitude and y = longitude, both in 1/100000 degrees.
	 */
	public int getX()
	{
		return this.latitude;
	}
	public int getY()
	{
		return this.longitude;
	}
	public void setX(int x)
	{
		setLatitude(x);
	}
	public void setY(int y)
	{
		setLongitude(y);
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
