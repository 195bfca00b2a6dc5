/*
 * Computes, on demand, the height of PluginMenuPage's outer list panel from the owner's label
 * count and the model's row height, top margin and height cap.
 */
package com.fenvovel.sdk.plugin.module;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class ListPanelHeightProvider implements ValueProvider {
    final PluginMenuPage owner;

    ListPanelHeightProvider(PluginMenuPage page) {
        owner = page;
    }

    @Override
    public Object resolve(DimensionSpec spec) {
        // one row per label plus one extra, capped at the maximum height
        int height = owner.labels != null ? owner.labels.length + 1 : 0;
        PluginModel model = (PluginModel) owner.model;
        height *= model.itemHeight.getValue();
        model = (PluginModel) owner.model;
        height += model.listTopMargin.getValue();
        model = (PluginModel) owner.model;
        int maxHeight = model.maxListHeight.getValue();
        return height > maxHeight ? ValueCache.boxInt(maxHeight) : ValueCache.boxInt(height);
    }
}
