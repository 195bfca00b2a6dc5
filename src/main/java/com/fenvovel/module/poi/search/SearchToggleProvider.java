package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class SearchToggleProvider implements ValueProvider {

	final PoiSearchPanel outer;
	
	SearchToggleProvider(PoiSearchPanel outer) {
		this.outer = outer;
	}
	
	@Override
	public Object resolveValue(DimensionSpec dimensionSpec) {
		// Passes true when the platform max count is 1, otherwise false; the available height is boxed
		// as the resolved value.
		if (((Platform)Platform.getInstance()).getMaxCount() == 1) {
			return ValueCache.boxInt(outer.getAvailableHeight(true));
		} else {
			return ValueCache.boxInt(outer.getAvailableHeight(false));
		}
	}
}
