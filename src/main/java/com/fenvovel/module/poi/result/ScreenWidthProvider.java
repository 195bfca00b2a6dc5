/*
 * Resolves any dimension spec to the current screen width, boxed through the value cache; neither
 * the spec nor the held adapter changes the result.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ScreenWidthProvider implements ValueProvider {

	final PoiResultListAdapter outer;
	
	ScreenWidthProvider(PoiResultListAdapter outer) {
		this.outer = outer;
	}

	@Override
	public Object resolveValue(DimensionSpec spec) {
		return ValueCache.boxInt(ScreenInfo.getScreenWidth());
	}

}
