/*
 * Supplies a fixed integer to layout code: every getValue call ignores the requesting
 * DimensionSpec and returns the constructor's value, boxed through ValueCache.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FixedIntSupplier implements ValueProvider {

    final MapController view;
    final int value;

    FixedIntSupplier(MapController view, int value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return ValueCache.boxInt(value);
    }

}
