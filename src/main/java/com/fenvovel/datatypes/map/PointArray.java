package com.fenvovel.datatypes.map;

/**
 * The PointArray is the base class for all arrays of vertices, it contains a type
 * code and an integer array with the coordinates.
 */
public class PointArray
{
	protected byte type;
	/**
	 * Coordinates are interleaved pairs: point i keeps X at index 2i and Y at 2i+1.
	 */
	protected int[] coords;
	protected PointArray()
	{
	}
	/**
	 * Get the number of points in this array.
	 * @return the number of points in this array.
	 */
	public int getPointCount()
	{
		// A null array counts as zero points, and an odd trailing value is dropped, so a length of
		// 7 gives 3 points.
		return (coords == null) ? (0) : (coords.length >> 1);
	}
	/**
	 * Get the X coordinate for the specified point in this array.
	 * @param pointIndex the index of the vertex to get.
	 * @return the X coordinate for the specified point in this array.
	 */
	public int getX(int pointIndex)
	{
		return coords[(pointIndex << 1) + 0];
	}
	/**
	 * Get the Y coordinate for the specified point in this array.
	 * @param pointIndex the index of the vertex to get.
	 * @return the Y coordinate for the specified point in this array.
	 */
	public int getY(int pointIndex)
	{
		return coords[(pointIndex << 1) + 1];
	}

	public void setType(byte type)
	{
		this.type = type;
	}

	/**
	 * Stores the caller's array itself, so later writes to it change this object.
	 */
	public void setCoords(int[] coords)
	{
		this.coords = coords;
	}
	public byte getType()
	{
		return type;
	}
}
