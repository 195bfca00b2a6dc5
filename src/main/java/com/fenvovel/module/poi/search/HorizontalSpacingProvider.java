/*
 * Computes the equal horizontal gap left when count items, each as wide as the panel's second
 * layout spec, share total width with count + 1 gaps.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HorizontalSpacingProvider implements ValueProvider {

	final PoiSearchPanel outer; 
	final int count, total;
	
	HorizontalSpacingProvider(PoiSearchPanel outer, int count, int total) {
		this.outer = outer;
		this.count = count;
		this.total = total;
	}
	
	@Override
	public Object resolveValue(DimensionSpec dimensionSpec) {
		int totalItemWidth = ((SearchLayoutBounds)outer.model2).layoutItem2.getResolvedValue() * count;
		// Example: total 480, count 3 and item width 120 give (480 - 360) / 4 = 30.
		return ValueCache.boxInt((total - totalItemWidth) / (count + 1));		
	}
}
