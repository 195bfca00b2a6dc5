/*
 * Computes a spacing from totalSize by removing gap items, each the fourteenth layout spec's
 * height plus margin, adding back a third of the margin, and splitting the rest into count + 1
 * parts.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class OffsetSpacingProvider implements ValueProvider {

	final PoiSearchPanel outer; 
	final int totalSize, margin, gap, count;
	
	OffsetSpacingProvider(PoiSearchPanel outer, int totalSize, int margin, int gap, int count) {
		this.outer = outer;
		this.totalSize = totalSize;
		this.margin = margin;
		this.gap = gap;
		this.count = count;
	}
	
	@Override
	public Object resolveValue(DimensionSpec dimensionSpec) {
		int itemHeight = ((SearchLayoutBounds)outer.model2).layoutItem14.getResolvedValue() + margin;
		int totalitemHeight = totalSize - (itemHeight * gap) + (margin / 3);
		
		// Example: totalSize 600, margin 9, gap 2, count 3, spec height 60: 69 * 2 = 138, 600 -
		// 138 + 3 = 465, 465 / 4 = 116.
		return ValueCache.boxInt(totalitemHeight / (count + 1));		
	}
}
