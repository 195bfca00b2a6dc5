/*
 * Returns a tenth of the smaller of the screen width and the platform's display count, for example
 * 48 for a width of 480. The dimension and the adapter are not read.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class ListSizeProvider implements ValueProvider {
    final PoiResultListAdapter adapter;

    ListSizeProvider(PoiResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object compute(DimensionSpec dimension) {
        int width = Math.min(ScreenInfo.getScreenWidth(), ((Platform) Platform.getInstance()).getDisplayCount());
        int maxVisibleItems = width / 10;
        return ValueCache.boxInt(maxVisibleItems);
    }
}
