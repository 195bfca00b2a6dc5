/*
 * Computes sizes as fractions of getMaxSize, keyed by the Integer held in each DimensionSpec.
 */
package com.fenvovel.module.nav;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class SizeModel extends SizedScreen{

	public DimensionSpec sizeItem = new DimensionSpec(ValueCache.boxInt(1),this);
	
	@Override
	protected Object resolveCustomValue(DimensionSpec item) {
		Object ret = null;
		switch(((Integer)item.getKey()).intValue()){
			case 1:
				// 1.1% or 1.75%
				ret = ValueCache.boxInt(ScreenInfo.isLargeScreen() ? getMaxSize() * 110 / 10000 : getMaxSize() * 175 / 10000);
				break;
			case 3:
				// 1.125%
				ret = ValueCache.boxInt(getMaxSize() * 1125 / 100000);
				break;
		}
		// Keys other than 1 and 3 leave ret null.
		return ret;
	}
}
