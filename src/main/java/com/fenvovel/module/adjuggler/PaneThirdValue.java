/*
 * Supplies a third of another spec's size. When Platform.getMaxCount() is 1, it returns rowHeight
 * from the screen's layout page instead.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;

class PaneThirdValue implements ValueProvider
{
    final AdjugglerScreen page;
    final DimensionSpec sourceValue;

    PaneThirdValue(AdjugglerScreen scr,DimensionSpec src)
    {
        page = scr;
        sourceValue = src;
    }

    @Override
    public Object getValue(DimensionSpec src)
    {
        Object value;

        if (((Platform) Platform.getInstance()).getMaxCount() == 1)
        {
            value = Integer.valueOf(((AdLayoutPage) page.model2).rowHeight.getIntValue());
        }
        else
        {
            // Integer division drops the remainder, so 100 gives 33. The source is read again on
            // each call.
            value = Integer.valueOf(sourceValue.getIntValue() / 3);
        }
        return value;
    }
}
