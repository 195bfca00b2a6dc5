/*
 * Returns the longer screen side times 105 divided by 1000 in integer arithmetic, boxed by
 * ValueCache. 1280x720 gives 134, the same value MaxSize105AltGetter computes.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize105Getter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize105Getter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*105/1000);
    }
}
