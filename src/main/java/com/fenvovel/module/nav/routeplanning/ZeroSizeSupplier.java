package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Zero size is value will be return when call supply().
 *
 */
class ZeroSizeSupplier implements ValueProvider{
    /**
     * Creates the supplier for the given page.
     */
    ZeroSizeSupplier(RoutePlanningPage owner){
        this.owner=owner;
    }

    /**
     * Return value is zero always.
     *
     *@see com.fenvovel.tnui.core.ValueSupplier#supply(com.fenvovel.tnui.core.DimensionSpec)
     */
    @Override
    public Object supply(DimensionSpec spec){
        // The spec is never read, so every dimension bound here is 0 whatever the screen size or
        // orientation.
        return ValueCache.boxInt(0);
    }

    //The out class.
    final RoutePlanningPage owner;
}
