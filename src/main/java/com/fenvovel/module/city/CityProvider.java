/*
 * Resolves the city picker's custom size specs. cityIndex carries index 0; resolving it picks a
 * code table by the platform's max count and scales that entry to the max size.
 */
package com.fenvovel.module.city;

import com.fenvovel.module.oneboxsearch.OneboxParams;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

public class CityProvider extends SizedScreen implements OneboxParams {
	public DimensionSpec cityIndex;
	
	public CityProvider() {
		cityIndex = new DimensionSpec(ValueCache.boxInt(0), this);
	}
	
	static private final int[] codesPrimary = new int[] {
		850, 
	};
	static private final int[] codesAlternate = new int[] {
		850, 
	};
	 
	
	@Override
	protected Object resolveCustomValue(DimensionSpec spec) {
		int value = (Integer)spec.getValue();
		int[] codes;
		if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
			codes = codesPrimary;
		}
		else {
			codes = codesAlternate;
		}
		
		// codes are in 1/10000 of the maximum size
		if (value >= 0 && value < codes.length) {
			// Example: code 850 with a max size of 480 gives 850*480/10000 = 40 after integer
			// division; an index outside the table yields null.
			return ValueCache.boxInt(codes[value]*getMaxSize()/10000);
		}
		else {
			return null;
		}
	}
}
