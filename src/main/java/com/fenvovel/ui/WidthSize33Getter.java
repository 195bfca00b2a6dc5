/*
 * Returns the screen width times 33 over 100 in integer arithmetic, boxed by ValueCache and
 * recomputed per call. A width of 720 gives 237 (237.6 truncated).
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class WidthSize33Getter implements ValueProvider {

    final WidgetFactory owner;

    WidthSize33Getter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
		int vWidth = (ScreenInfo.getWidth()) * 33 / 100;
		return ValueCache.boxInt(vWidth);
	}
}
