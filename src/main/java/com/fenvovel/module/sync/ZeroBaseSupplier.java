/*
 * Ignores its argument and always returns a boxed 0; SyncController binds it to the -10000005
 * property of the container that receives the panel's moved children.
 */
package com.fenvovel.module.sync;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ZeroBaseSupplier implements ValueProvider {
    final SyncController owner;

    ZeroBaseSupplier(SyncController owner) {
        this.owner = owner;
    }

    @Override
    public Object computeValue(DimensionSpec valueSpec) {
        return ValueCache.boxInt(0);
    }

}
