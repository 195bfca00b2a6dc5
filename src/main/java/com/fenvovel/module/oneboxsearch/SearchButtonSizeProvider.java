/*
 * Returns the layout's hintWidthLong when the widget's text has more than three characters, and
 * hintWidthShort otherwise, including for a null widget or null text. For example, six characters
 * get the long width and two get the short one.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

class SearchButtonSizeProvider implements ValueProvider {
    final OneBoxSearchController owner;
    final IconTextWidget widget;

    SearchButtonSizeProvider(OneBoxSearchController owner, IconTextWidget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    // wider hint when the widget text is longer than three characters
    @Override
    public Object resolveValue(DimensionSpec spec) {
        if (widget != null && widget.getText() != null && widget.getText().length() > 3) {
            return ValueCache.boxInt(((OneboxSearchLayout) owner.model2).hintWidthLong.getValue());
        }
        return ValueCache.boxInt(((OneboxSearchLayout) owner.model2).hintWidthShort.getValue());
    }
}
