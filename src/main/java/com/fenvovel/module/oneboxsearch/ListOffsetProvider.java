/*
 * Supplies a size equal to the layout's listOffset minus the width of the given icon-text widget,
 * or the plain offset when no widget was given.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

class ListOffsetProvider implements ValueProvider {
    final OneBoxSearchController owner;
    final IconTextWidget widget;

    ListOffsetProvider(OneBoxSearchController owner, IconTextWidget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public Object resolveValue(DimensionSpec spec) {
        int offset = ((OneboxSearchLayout) owner.model2).listOffset.getValue();
        // Example: an offset of 300 and a widget width of 48 give 252, boxed through
        // ValueCache.boxInt.
        return ValueCache.boxInt(widget != null ? offset - widget.getWidth() : offset);
    }
}
