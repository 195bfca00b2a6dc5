/*
 * Supplies a position from another spec's current size: that size plus 10 minus the offset, read
 * on every call. A widget of size 50 with offset 4 gives 56.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class WidgetPositionSupplier implements ValueProvider {

    final MapController view;
    final DimensionSpec widget;
    final int offset;

    WidgetPositionSupplier(MapController view, DimensionSpec widget, int offset) {
        this.view = view;
        this.widget = widget;
        this.offset = offset;
    }

    @Override
    public Object getValue(DimensionSpec requestor) {
        return ValueCache.boxInt(widget.getSize() + 10 - (int) offset);
    }

}
