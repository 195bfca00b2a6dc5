/*
 * Gathers BillBoardAd values through chained setters that mark their has-flags, and appends
 * categories to a Vector allocated in the constructor, which the built BillBoardAd then shares.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class BillBoardAdBuilder {

	long id;

	boolean navigable;

	int flags;

	String name;

	Vector category;

	boolean hasId = false;
	boolean hasNavigable = false;
	boolean hasFlags = false;
	boolean hasName = false;
	
	private boolean hasCategory = false;
	BillBoardAdBuilder() {
		category = new Vector();
	}

	public BillBoardAd build() {
		return new BillBoardAd(this);
	}


	public BillBoardAdBuilder setFlags(int flags) {
		this.flags = flags;
		hasFlags = true;
		return this;
	}

	public BillBoardAdBuilder setId(long id) {
		this.id = id;
		hasId = true;
		return this;
	}


	/**
	 * Appends in call order, so categories keep the order in which parseField met them; the Vector
	 * is the same one handed to any ad already built from this builder.
	 */
	public BillBoardAdBuilder addCategory(BillBoardAd category) {
		if (!hasCategory) {
			hasCategory = true;
		}
		this.category.addElement(category);
		return this;
	}

	public BillBoardAdBuilder setName(String name) {
		this.name = name;
		hasName = true;
		return this;
	}


	public BillBoardAdBuilder setNavigable(boolean navigable) {
		this.navigable = navigable;
		hasNavigable = true;
		return this;
	}

}
