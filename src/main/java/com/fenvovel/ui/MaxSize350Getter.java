/*
 * Returns 350/1000 of the longer screen side as a boxed int, read afresh on each call. 480x800
 * gives 800*350/1000 = 280, with any fraction dropped.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize350Getter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize350Getter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*350/1000);
    }
}
