/*
 * Supplies the current screen width whenever asked, ignoring the requesting DimensionSpec; the int
 * is autoboxed rather than taken from ValueCache.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;

class ScreenWidthSupplier implements ValueProvider {

    final MapController view;

    ScreenWidthSupplier(MapController view) {
        this.view = view;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return com.fenvovel.module.ScreenInfo.getScreenWidth();
    }

}
