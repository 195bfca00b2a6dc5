/*
 * Returns 33 percent of the screen width as a boxed int, without regard to height. A width of 480
 * gives 480*33/100 = 158, with the fraction dropped.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class WidthSize33AltGetter implements ValueProvider {

    final WidgetFactory owner;

    WidthSize33AltGetter( WidgetFactory owner ) {
        this.owner = owner;
    }

    public Object provide( DimensionSpec spec ) {


		int vWidth=(ScreenInfo.getWidth())*33/100;
		return ValueCache.boxInt(vWidth);
		
	}
   
}
