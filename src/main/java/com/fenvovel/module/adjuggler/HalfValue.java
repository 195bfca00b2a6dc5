/*
 * Supplies half of another spec's size. When Platform.getMaxCount() is 1, it returns rowSpacing
 * from the screen's layout page instead.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HalfValue implements ValueProvider
{
    final AdjugglerScreen page;
    final DimensionSpec sourceValue;

    HalfValue(AdjugglerScreen scr,DimensionSpec src)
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
            value = ValueCache.boxInt(((AdLayoutPage) page.model2).rowSpacing.getIntValue());
        }
        else
        {
            // Integer division rounds down, so 101 gives 50. The source spec is read again on each
            // call, so the result follows it.
            value = ValueCache.boxInt(sourceValue.getIntValue() / 2);
        }
        return value;
    }
}
