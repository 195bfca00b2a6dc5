/*
 * Builds a category tree in which each node holds a code, a name, flag bits and a level, and
 * addChild links a child to its parent in both directions. The children Vector is created on the
 * first add, so a leaf has no Vector at all, and the child accessors treat that case as zero
 * children.
 */
package com.fenvovel.data.datatypes.poi;

import java.util.Vector;

public class PoiCategory
{
	protected String code;
	protected String name;
	protected int flags;
	protected int level;

	protected PoiCategory parent;
	protected Vector children;

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void addChild(PoiCategory child)
	{
		// Creating the Vector only when needed keeps leaves free of empty lists; getChild and
		// getChildCount check for null to match.
		if (children == null)
		{
			children = new Vector();
		}
		children.addElement(child);
		// The back link is overwritten, so a child added under two parents is listed in both but
		// points only at the last one.
		child.parent = this;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * The level is stored as set; it is not derived from the node's depth in the tree.
	 */
	public int getLevel()
	{
		return level;
	}

	public PoiCategory getChild(int index)
	{
		// With no children, any index returns null. With children, an index outside 0 to size
		// minus 1 makes elementAt throw ArrayIndexOutOfBoundsException.
		return children == null ? null : (PoiCategory) children.elementAt(index);
	}

	public int getFlags()
	{
		return flags;
	}

	// bit 8 of the flags
	public boolean isRestricted()
	{
		// True whenever the 8 bit is set: flags 8, 9 and 12 give true, while flags 7 and 16 give
		// false.
		return (flags & 8) == 8;
	}

	public PoiCategory getParent()
	{
		return parent;
	}

	public int getChildCount()
	{
		return children == null ? 0 : children.size();
	}

	public String getName()
	{
		return name;
	}
}
