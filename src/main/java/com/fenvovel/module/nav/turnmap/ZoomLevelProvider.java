/*
 * Returns the screen width minus the offset fixed at construction. addCopyrightLabel passes its
 * padded text width. For example, width 480 and offset 116 give 364.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ZoomLevelProvider implements ValueProvider {

    final TurnMapView screen;
    final int offset;

    ZoomLevelProvider(TurnMapView screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }

    public Object resolve(DimensionSpec spec) {
        return ValueCache.boxInt(ScreenInfo.getWidth() - offset);
    }
}
