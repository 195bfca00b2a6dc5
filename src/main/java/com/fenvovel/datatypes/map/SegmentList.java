package com.fenvovel.datatypes.map;

/**
 * A SegmentList contains an array of MapFeatures.
 */
public class SegmentList extends MapRecord
{
	/**
	 * Kept by reference: setSegments and getSegments pass the same array, and it is null until the
	 * first set.
	 */
	protected MapFeature[] segments;
	/** The zoom of the tile whose id is this record's id. */
	protected int zoom;
	/** The tile's data type; 4 = raw data, not decoded. */
	protected byte type;
	protected SegmentList()
	{
	}
	/**
	 * Set the MapFeatures for this list.
	 * @param segments the MapFeatures for this list.
	 */
	public void setSegments(MapFeature[] segments)
	{
		this.segments = segments;
	}
	/**
	 * Get the segments of this list.
	 * @return the segments of this list.
	 */
	public MapFeature[] getSegments()
	{
		return segments;
	}
	public void setZoom(int zoom)
	{
		this.zoom = zoom;
	}
	public int getZoom()
	{
		return zoom;
	}
	public void setType(byte type)
	{
		this.type = type;
	}
}
