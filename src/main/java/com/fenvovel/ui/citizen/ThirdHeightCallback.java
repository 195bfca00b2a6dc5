package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * provide a third of the item's cached X as separator size
 */
class ThirdHeightCallback implements ValueProvider {

	final CitizenPage page;
	final Component item;

	ThirdHeightCallback(CitizenPage page, Component item) {
		super();
		this.page = page;
		this.item = item;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		// Integer third, so 100 gives 33. The item is read at each resolve, so later changes to
		// its cached X are picked up.
		return ValueCache.boxInt(item.getCachedX() / 3);
	}

}
