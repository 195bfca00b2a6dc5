/*
 * Supplies a size equal to 105/1000 of the longer screen side, boxed through ValueCache. It
 * multiplies before dividing so only the final step truncates: 480x800 gives 800*105/1000 = 84.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MaxSize105AltGetter implements ValueProvider {

    final WidgetFactory owner;

    MaxSize105AltGetter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
    	int vSize = Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth()) * 105/1000;
    	 return ValueCache.boxInt(vSize);
    }

   
}
