package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the content field's spec 2001: the style's text colour (colour 8), the one the widget
 * factory gives the row's field.
 */
class SecondColorValue implements ValueProvider {

    final ActionRowWidget owner;

    SecondColorValue(ActionRowWidget owner) {
        this.owner = owner;
    }

    @Override
    public Object getValue(DimensionSpec source) {
        return ValueCache.boxInt(BaseStyle.getInstance().getColor(8));
    }
}
