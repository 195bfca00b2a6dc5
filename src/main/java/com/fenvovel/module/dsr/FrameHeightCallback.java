package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

/**
 * This callback sets the map view size to the border size of the model.
 */
class FrameHeightCallback implements ValueProvider
{
    /**
     * Handle to the parent.
     */
    final DsrScreen screen;

    /**
     * Construct the callback with the parent class.
     * 
     * @param parent The parent.
     */
    FrameHeightCallback(DsrScreen parent)
    {
        screen = parent;
    }

    /**
     * Return the border size.
     * 
     * @return The border size.
     */
    @Override
    public Object compute(DimensionSpec context)
    {
        // Read on every layout, so it follows the model's current borderSize, which must not be
        // null.
        return ValueCache.boxInt(((DsrLayoutSizes) screen.model2).borderSize.intValue());
    }
}
