/*
 * Supplies the layout page's listHeight less a fixed pixel offset, read again on each call.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class OffsetValue implements ValueProvider
{
    final AdjugglerScreen page;
    final int offset;

    OffsetValue(AdjugglerScreen screen,int pixels)
    {
        page = screen;
        offset = pixels;
    }

    @Override
    public Object getValue(DimensionSpec src)
    {
        // For example, listHeight 300 with offset 40 gives 260. There is no lower bound, and
        // model2 must be an AdLayoutPage or the cast fails.
        return ValueCache.boxInt(((AdLayoutPage) page.model2).listHeight.getIntValue() - offset);
    }
}
