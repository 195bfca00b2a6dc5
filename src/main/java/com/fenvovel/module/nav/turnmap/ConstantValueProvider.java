package com.fenvovel.module.nav.turnmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Always returns the same boxed value; the owner and the requested dimension are never read.
 */
class ConstantValueProvider implements ValueProvider {
    final TurnMapScreen2 owner;
    final int value;

    ConstantValueProvider(TurnMapScreen2 owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object getValue(DimensionSpec dimension) {
        return ValueCache.boxInt(value);
    }
}
