package com.fenvovel.datatypes.map;

/**
 * A MapFeature is a single point array with a name and visibility.
 */
public class MapFeature extends PointArray
{
	protected boolean valid;
	protected boolean visible;
	protected String name;
	protected MapFeature()
	{
	}
	/**
	 * valid follows type only when the type is set through this method, not by writing the field.
	 */
	@Override
	public void setType(byte type)
	{
		super.setType(type);
		valid = MapUtils.isValidType(type);
	}

	/**
	 * Set the text label for this object, may be null.
	 * @param name the text label for this object, may be null.
	 */
	public void setName(String name)
	{
		// null is allowed and stored as is.
		this.name = name;
	}
	/**
	 * Set if this object is visible.
	 * @param visible true if this object is visible.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
