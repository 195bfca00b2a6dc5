/*
 * Supplies a right-side layout value: the screen dimension minus a margin and the owner's text
 * padding, boxed through ValueCache.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class RightAlignedValue implements ValueProvider{
	
	final PreferenceView owner;
	final int margin;
	RightAlignedValue(PreferenceView owner,int margin){
		this.owner = owner;
		this.margin= margin;
		
	}
	
	@Override
	public Object getValue(DimensionSpec kind) {
		// For example, dimension 800, margin 30 and padding 10 give 760. owner.model2 must be a
		// PreferenceLayoutValues.
		return ValueCache.boxInt((ScreenInfo.getDimension()-margin)-(((PreferenceLayoutValues)owner.model2).textPadding.getSize()));
	}
}
