/*
 * Sizes a footer separator at layout time as half the given item's cached Y, read again on each
 * resolve; a cached Y of 45 yields 22.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * provide half of the item's cached Y as separator size
 */
class HalfWidthCallback implements ValueProvider {

	final CitizenPage page;
	final Component item;

	HalfWidthCallback(CitizenPage page, Component item) {
		super();
		this.page = page;
		this.item = item;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		return ValueCache.boxInt(item.getCachedY() / 2);
	}

}
