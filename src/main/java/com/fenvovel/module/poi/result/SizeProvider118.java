/*
 * Resolves any dimension spec to 118/1000 of the longer screen side, boxed through the value
 * cache, with integer division dropping any fraction.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class SizeProvider118 implements ValueProvider {

	final PoiResultListAdapter outer;
	
	SizeProvider118(PoiResultListAdapter outer) {
		this.outer = outer;
	}
	
	@Override
	public Object resolveValue(DimensionSpec dimensionSpec) {
		// Example: an 800x480 screen gives 800 * 118 / 1000 = 94 whichever way it is turned.
		return ValueCache.boxInt((Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 118 / 1000));
	}
}
