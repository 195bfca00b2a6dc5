/*
 * Adds start and end offsets, a qualifier defaulting to 2 and a tag defaulting to an empty string
 * to the source id and accuracy inherited from AddressBase, all set and read through plain
 * accessors.
 */
package com.fenvovel.data.datatypes.address;

/**
 * This class packages all the information of a single AddressExtra object.
 */
public class AddressExtra extends AddressBase
{
	protected long startOffset;

	protected long endOffset;

	protected byte qualifier = 2;

	protected String tag = "";

	public long getStartOffset()
	{
		return startOffset;
	}

	public void setQualifier(byte qualifier)
	{
		this.qualifier = qualifier;
	}

	public void setStartOffset(long startOffset)
	{
		this.startOffset = startOffset;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public long getEndOffset()
	{
		return endOffset;
	}

	public void setEndOffset(long endOffset)
	{
		this.endOffset = endOffset;
	}

	public byte getQualifier()
	{
		return qualifier;
	}

	/**
	 * Behaves exactly as the inherited setter, storing the id in the shared field.
	 */
	@Override
	public void setSourceId(long id)
	{
		this.sourceId = id;
	}

	public String getTag()
	{
		return tag;
	}

	@Override
	public long getSourceId()
	{
		return sourceId;
	}

	@Override
	public byte getAccuracy()
	{
		return accuracy;
	}
}
