/*
 * Supplies the screen width less a fixed offset, recomputed on every call. A 480-wide screen with
 * offset 60 yields 420, and the requesting DimensionSpec is ignored.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ScreenWidthOffsetSupplier implements ValueProvider {

    final MapController view;
    final int offset;

    ScreenWidthOffsetSupplier(MapController view, int offset) {
        this.view = view;
        this.offset = offset;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return ValueCache.boxInt(com.fenvovel.module.ScreenInfo.getScreenWidth() - (int) offset);
    }

}
