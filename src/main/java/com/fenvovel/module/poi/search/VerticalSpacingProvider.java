/*
 * Splits the space left after gap items, each the fourteenth layout spec's height plus margin,
 * into gap + 1 equal spaces.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class VerticalSpacingProvider implements ValueProvider {

	final PoiSearchPanel outer; 
	final int totalSize, margin, gap;
	
	VerticalSpacingProvider(PoiSearchPanel outer, int totalSize, int margin, int gap) {
		this.outer = outer;
		this.totalSize = totalSize;
		this.margin = margin;
		this.gap = gap;
	}
	
	@Override
	public Object resolveValue(DimensionSpec dimensionSpec) {
		int itemHeight = ((SearchLayoutBounds)outer.model2).layoutItem14.getResolvedValue() + margin;
		int totalitemHeight = totalSize - (itemHeight * gap);
		
		// Example: totalSize 600, margin 9, spec height 60, gap 3: 600 - 207 = 393, then 393 / 4 =
		// 98.
		return ValueCache.boxInt(totalitemHeight / (gap + 1));		
	}
}
