/*
 * Returns 86/1000 of the longer screen side as a boxed int, read from ScreenInfo on each call.
 * 480x800 gives 800*86/1000 = 68 (68.8 truncated).
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize86Getter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize86Getter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*86/1000);
    }
}
