/*
 * Returns 33 percent of a screen side chosen by the mode fixed at construction: mode 2 uses the
 * shorter side, and any other mode uses the width. On an 800x480 landscape screen, mode 2 gives
 * 158 and other modes give 264.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class MinBasedSizeGetter implements ValueProvider {

    final WidgetFactory owner;
    final int mode;

    MinBasedSizeGetter( WidgetFactory owner, int m ) {
        this.owner = owner;
        mode = m;
    }

    public Object provide( DimensionSpec spec ) {
		if (mode == 2) {
			int vHeight = Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight()) * 33 / 100;
			return ValueCache.boxInt(vHeight);
		}
		else {
			int vWidth = (ScreenInfo.getWidth()) * 33 / 100;
			return ValueCache.boxInt(vWidth);
		}
	}
}
