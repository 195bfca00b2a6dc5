package com.fenvovel.datatypes.map;

/**
 * The MapFactory is used to create the objects used by the map data types.
 */
public class MapFactory
{
	/**
	 * Built when the class loads; the field is not final, so code in the package or a subclass can
	 * replace it.
	 */
	protected static MapFactory INSTANCE = new MapFactory();
	protected MapFactory()
	{
	}
	/**
	 * Get the one and only static instance.
	 * @return the one and only static instance.
	 */
	public static MapFactory getInstance()
	{
		return INSTANCE;
	}
	/**
	 * Create a new SegmentList object.
	 * @return a new SegmentList object.
	 */
	public SegmentList createSegmentList()
	{
		return new SegmentList();
	}
	/**
	 * Create a new MapFeature object.
	 * @return a new MapFeature object.
	 */
	public MapFeature createSegment()
	{
		// The feature comes back with no type or coordinates, so it reports zero points and stays
		// not valid until setType is called.
		return new MapFeature();
	}
}
