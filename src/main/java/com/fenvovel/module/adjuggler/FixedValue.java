/*
 * Supplies one constant pixel size, fixed when the object is constructed, to any DimensionSpec
 * that asks for it.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FixedValue implements ValueProvider
{
    final AdjugglerScreen page;
    final int size;
    
    FixedValue(AdjugglerScreen scr,int pixels)
    {
        page = scr;
        size = pixels;
    }

    @Override
    public Object getValue(DimensionSpec src)
    {
        // The requesting spec is not consulted: 48 given at construction yields 48 on every call.
        return ValueCache.boxInt(size);
    }
}
