/*
 * Supplies the value of the list width spec installed by FilterField.setScreen. Each lookup boxes
 * the field's current cached X, so the popup width follows the field's measured width.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class TextValueProvider implements ValueProvider {
    final FilterField owner;

    TextValueProvider(FilterField owner) {
        this.owner = owner;
    }

    @Override
    public Object getValue(DimensionSpec spec) {
        return ValueCache.boxInt(owner.getCachedX());
    }
}
