package com.fenvovel.datatypes.map;

/**
 * This is the base class for the records that the map data types use to store their data.
 */
public class MapRecord
{
	/**
	 * The base only stores values; data and flags have setters but no getters here, so they are
	 * read through the protected fields.
	 */
	protected long id;
	protected int count;
	protected byte[] data;
	protected byte flags;
	protected MapRecord()
	{
	}
	/**
	 * Set the flags for the record.
	 * @param flags the flags for the record.
	 */
	public void setFlags(byte flags)
	{
		this.flags = flags;
	}
	/**
	 * Set the data array for this object.
	 * @param data the data array for this object.
	 */
	public void setData(byte[] data)
	{
		// The array is kept as passed, not copied.
		this.data = data;
	}
	/**
	 * Set the count of elements in this record.
	 * @param count the count of elements in this record.
	 */
	public void setCount(int count)
	{
		// Nothing checks count against the length of data.
		this.count = count;
	}
	/**
	 * Set the id for this record.
	 * @param id the id for this record.
	 */
	public void setId(long id)
	{
		this.id = id;
	}
	/**
	 * Get the id of this object.
	 * @return the id of this object.
	 */
	public long getId()
	{
		return id;
	}
	/**
	 * Get the count of how many elements are in this object.
	 * @return the count of how many elements are in this object.
	 */
	public int getCount()
	{
		return count;
	}
}
