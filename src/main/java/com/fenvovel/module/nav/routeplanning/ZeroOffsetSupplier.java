package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Ignores the spec and supplies the same boxed zero for every DimensionSpec, so any dimension
 * bound to it resolves to 0.
 */
class ZeroOffsetSupplier implements ValueProvider {
    /**
     * Creates the supplier for the given page.
     *
     *@param owner RoutePlanningPage
     */
    ZeroOffsetSupplier(RoutePlanningPage owner){
        this.owner=owner;
    }

    /**
     * Always supplies Integer 0 for the specified DimensionSpec.
     *
     *@param spec The DimensionSpec instance to be computed
     *@return Integer 0
     */
    @Override
    public Object supply(DimensionSpec spec){
        return ValueCache.boxInt(0);
    }

    //The outer class.
    final RoutePlanningPage owner;
}
