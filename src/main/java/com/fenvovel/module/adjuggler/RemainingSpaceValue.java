/*
 * Supplies the vertical space left after subtracting several values from the screen height: the
 * title bar, the model's KEY_4004 value, and the layout page's contentHeight, bodyHeight,
 * footerHeight and sideWidth.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class RemainingSpaceValue implements ValueProvider
{
    final AdjugglerScreen page;

    RemainingSpaceValue(AdjugglerScreen screen)
    {
        this.page = screen;
    }

    @Override
    public Object getValue(DimensionSpec src)
    {
        // Nothing clamps the result, so it can be negative. For example, 800 - 40 - 50 - 100 - 8 -
        // 4 - 20 = 578.
        return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - this.page.model.getInt(MiniMapKeys.KEY_4004) - ((AdLayoutPage) this.page.model2).contentHeight.getIntValue()
                - ((AdLayoutPage) this.page.model2).bodyHeight.getIntValue() - ((AdLayoutPage) this.page.model2).footerHeight.getIntValue()
                - ((AdLayoutPage) this.page.model2).sideWidth.getIntValue());
    }
}
