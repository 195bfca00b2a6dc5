/*
 * Supplies a theme dimension for the extras page. It ignores the requested spec and returns the
 * current screen height, boxed through ValueCache.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class DimensionProvider implements ValueProvider {
    final EntryModel entryModel;

    DimensionProvider(EntryModel entryModel){
        this.entryModel = entryModel;
    }

    @Override
    public Object getValue(DimensionSpec spec) {
        return ValueCache.boxInt(ScreenInfo.getHeight());
    }
}
