package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

/**
 * This callback computes the size used by the status bar from the text
 * heights.
 */
class SpacingCallback implements ValueProvider
{

    /**
     * Handle to the parent. Needed to get the text height and sizes.
     */
    final DsrScreen screen;

    /**
     * Construct the callback with the parent class.
     * 
     * @param parent The parent.
     */
    SpacingCallback(DsrScreen parent)
    {
        screen = parent;
    }

    /**
     * Returns the label height plus three secondary sizes and the spacing.
     * 
     * @return The sum.
     */
    @Override
    public Object compute(DimensionSpec context)
    {
        // Always counts three secondary lines, whatever the layout. With labelHeight 24, secondary
        // 16 and spacing 10: 24 + 48 + 10 = 82. Before the row is built, labelHeight is 0.
        int width = screen.labelHeight + (3 * ((DsrLayoutSizes) screen.model2).secondarySize.intValue())
                + ((DsrLayoutSizes) screen.model2).spacingSize.intValue();
        return ValueCache.boxInt(width);
    }
}
