/*
 * Returns the integer given at construction, boxed by ValueCache, on every layout request,
 * whichever DimensionSpec asks and however often it is called.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FixedIntSupplierAlt implements ValueProvider {

    final MapController view;
    final int value;

    FixedIntSupplierAlt(MapController view, int value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return ValueCache.boxInt(value);
    }

}
