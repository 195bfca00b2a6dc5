/*
 * Supplies the current screen height whenever asked, ignoring the requesting DimensionSpec; the
 * int is autoboxed rather than taken from ValueCache.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;

class ScreenHeightSupplier implements ValueProvider {

    final MapController view;

    ScreenHeightSupplier(MapController view) {
        this.view = view;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return com.fenvovel.module.ScreenInfo.getScreenHeight();
    }

}
