/*
 * Supplies half of the screen dimension less a margin, minus the owner's text padding, as a boxed
 * int layout value.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class CenteredLeftValue implements ValueProvider{
	final PreferenceView owner;
	final int margin;
	CenteredLeftValue(PreferenceView owner,int margin){
		this.owner = owner;
		this.margin= margin;
	}
	
	@Override
	public Object getValue(DimensionSpec kind) {
		// Integer division truncates here. Dimension 481, margin 20 and padding 10 give 461/2 =
		// 230, minus 10 = 220. The kind argument is ignored.
		return ValueCache.boxInt((ScreenInfo.getDimension()-margin)/2-(((PreferenceLayoutValues)owner.model2).textPadding.getSize()));
	}
}
