/*
 * Supplies one fixed integer, boxed through ValueCache, for any dimension asked; the owner
 * reference is stored but getValue never reads it.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ConstantValueProvider implements ValueProvider {
    final TurnMapView owner;
    final int value;

    ConstantValueProvider(TurnMapView owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object getValue(DimensionSpec dimension) {
        return ValueCache.boxInt(value);
    }
}
