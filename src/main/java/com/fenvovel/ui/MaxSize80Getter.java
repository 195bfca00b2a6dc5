/*
 * Returns 80/1000 of the longer screen side, boxed via ValueCache. Integer division drops the
 * fraction, so 480x854 gives 854*80/1000 = 68 (68.32).
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize80Getter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize80Getter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*80/1000);
    }
}
