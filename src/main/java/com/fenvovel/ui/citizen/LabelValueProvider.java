package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the -10000001 (height) value of the action button and of the content field: the owner's spec 10000 when set, otherwise the
 * owner's height.
 */
class LabelValueProvider implements ValueProvider {

    final ActionRowWidget owner;

    LabelValueProvider(ActionRowWidget owner) {
        this.owner = owner;
    }

    @Override
    public Object getValue(DimensionSpec source) {
        if (owner.theme.getSpec(10000) == null) {
            return ValueCache.boxInt(owner.getHeightValue());
        } else {
            DimensionSpec h = owner.theme.getSpec(10000);
            return ValueCache.boxInt(h.getIntValue());
        }

    }

}
