package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Reads ScreenInfo on every supply call rather than once at construction, so the result follows
 * the current screen width.
 */
class ScreenWidthSupplier implements ValueProvider {
    /**
     * Constructor
     *@param owner The RoutePlanningPage object
     */
    ScreenWidthSupplier(RoutePlanningPage owner){
        this.owner=owner;
    }

    /**
     * Supplies the screen width for the specified ID.
     *
     *@param spec the object instance of DimensionSpec.
     *@return Computed value.
     */
    @Override
    public Object supply(DimensionSpec spec){
        return ValueCache.boxInt(ScreenInfo.getScreenWidth());
    }

    //The outer class
    final RoutePlanningPage owner;
}
