package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the content field's spec 2000: the style's hint colour (colour 7), the one the widget
 * factory gives the row's field.
 */
class FirstColorValue implements ValueProvider {

    final ActionRowWidget owner;

    FirstColorValue(ActionRowWidget owner) {
        this.owner = owner;
    }

    @Override
    public Object getValue(DimensionSpec source) {
        return ValueCache.boxInt(BaseStyle.getInstance().getColor(7));
    }
}
