/*
 * Returns 65/1000 of the longer screen side, boxed by ValueCache and truncated after multiplying.
 * 720x1280 gives 1280*65/1000 = 83 (83.2 truncated).
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize65AltGetter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize65AltGetter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*65/1000);
    }
}
