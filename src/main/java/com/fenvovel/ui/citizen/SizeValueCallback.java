/*
 * Sizes the side spacers of a list row. Spec types -101 and -102 give half of the screen width
 * minus the item's cached X, for example (480 - 300) >> 1 = 90. Type -103 gives 2, and any other
 * type gives null.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class SizeValueCallback implements ValueProvider {
	private Component item;
	
	SizeValueCallback(Component item) {
		super();
		this.item = item;
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		int screenWidth = ScreenInfo.getWidth();
		int itemWidthDuringScroll = item.getCachedX();
		Object retVal = null;
		int type = ((Integer) spec.getType()).intValue();
		switch (type) {
		case -103:
			retVal = ValueCache.boxInt(2);
			break;
		case -102:
		case -101:
			retVal = ValueCache.boxInt((screenWidth - itemWidthDuringScroll) >> 1);
			break;
		}
		return retVal;
	}
}
