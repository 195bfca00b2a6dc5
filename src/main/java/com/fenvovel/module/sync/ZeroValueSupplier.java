/*
 * Ignores its argument and always returns a boxed 0; SyncController binds it to the -10000004
 * property of the translucent backdrop behind the sync label and gauge.
 */
package com.fenvovel.module.sync;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ZeroValueSupplier implements ValueProvider {
    final SyncController owner;

    ZeroValueSupplier(SyncController owner) {
        this.owner = owner;
    }

    @Override
    public Object computeValue(DimensionSpec valueSpec) {
        return ValueCache.boxInt(0);
    }

}
