package com.fenvovel.sdk.plugin.module;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

/**
 * Resolves rowCount rows plus the top margin, capped at maxListHeight. It has no extra row, unlike
 * ListPanelHeightProvider.
 */
class ScrollPanelHeightProvider implements ValueProvider {
    final PluginMenuPage owner;
    final int rowCount;

    ScrollPanelHeightProvider(PluginMenuPage page, int rowCount) {
        owner = page;
        this.rowCount = rowCount;
    }

    @Override
    public Object resolve(DimensionSpec spec) {
        PluginModel model = (PluginModel) owner.model;
        int mh = model.maxListHeight.getValue();
        model = (PluginModel) owner.model;
        // For example, rowCount 4 with itemHeight 40 and margin 10 gives 170.
        int height = model.itemHeight.getValue() * rowCount;
        model = (PluginModel) owner.model;
        height += model.listTopMargin.getValue();
        return height > mh ? ValueCache.boxInt(mh) : ValueCache.boxInt(height);
    }
}
