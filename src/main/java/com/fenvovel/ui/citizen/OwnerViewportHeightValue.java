package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the content field's -10000000 (width) value: the row's width inside its padding (x and
 * width, as setBounds sets them) less the widths of its other children (the search icon and the
 * attached action button). A child's preferred width is its position (its peer's left), no width.
 */
class OwnerViewportHeightValue implements ValueProvider {

    final ActionRowWidget owner;

    OwnerViewportHeightValue(ActionRowWidget owner) {
        this.owner = owner;
    }

    @Override
    public Object getValue(DimensionSpec source) {
        int width = owner.getWidthValue() - owner.getX() - owner.getWidth();
        for (int i = 0; i < owner.size(); i++) {
            Component child = owner.getChild(i);
            if (child != owner.getContentField()) {
                width -= child.getCachedX();
            }
        }
        return ValueCache.boxInt(Math.max(0, width));
    }
}
