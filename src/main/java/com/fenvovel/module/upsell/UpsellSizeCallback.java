/*
 * Supplies the value of the size spec that UpsellBrowserView attaches: display height less header
 * height, so 800 minus 60 gives 740.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class UpsellSizeCallback implements ValueProvider {
    final UpsellBrowserView module;

    UpsellSizeCallback(UpsellBrowserView module) {
        this.module = module;
    }

    @Override
    public Object computeWidth(DimensionSpec dimensionSpec) {
        return ValueCache.boxInt(ScreenInfo.getDisplayHeight() - ScreenInfo.getHeaderHeight());
    }

}
