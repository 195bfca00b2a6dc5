package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueSupplier;
import com.fenvovel.util.ValueCache;

/**
 * Behaves the same as FixedIntSupplier: always the same boxed value.
 */
class FixedIntSupplierAlt implements ValueSupplier {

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
