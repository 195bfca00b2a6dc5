package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ScreenSpanSupplier implements ValueProvider {
    /**
     * Creates the supplier for the given page.
     *
     *@param owner the RoutePlanningPage.
     */
    ScreenSpanSupplier(RoutePlanningPage owner){
        this.owner=owner;
    }

    /**
     * Returns the screen height less the status bar height.
     *
     *@param spec object of DimensionSpec
     *@return a value which computed.
     */
    @Override
    public Object supply(DimensionSpec  spec){
        // The height below the status bar, read on each call. For example, 800 high with a 25
        // status bar gives 775; labelWidth starts from the same span.
        return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight());
    }

    //The outer class.
    final RoutePlanningPage owner;
}
