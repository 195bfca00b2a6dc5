/*
 * Returns a boxed share of the screen height, picked by the platform's getMaxCount on each call:
 * 35 percent when it returns 1 and 45 percent for any other value. A height of 800 gives 280 or
 * 360.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class ModeSizeGetter implements ValueProvider {

    final WidgetFactory owner;

    ModeSizeGetter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {
        Platform p = ( Platform )Platform.getInstance();
        if ( p.getMaxCount() == 1)
        {
        	int vSize = ScreenInfo.getHeight() * 35/100;
        	return ValueCache.boxInt(vSize);
        }
        else
        {
        	int vSize = ScreenInfo.getHeight() * 45/100;
        	return ValueCache.boxInt(vSize);
		}

    }
}
