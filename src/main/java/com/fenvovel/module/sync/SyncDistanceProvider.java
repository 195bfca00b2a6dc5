/*
 * Supplies the map panel's -10000001 value on each request as the screen height minus the status
 * bar height, for example 800 - 40 = 760.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class SyncDistanceProvider implements ValueProvider {
    final SyncController owner;

    SyncDistanceProvider(SyncController owner) {
        this.owner = owner;
    }

    @Override
    public Object computeValue(DimensionSpec valueSpec) {
        return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight());
    }


}
