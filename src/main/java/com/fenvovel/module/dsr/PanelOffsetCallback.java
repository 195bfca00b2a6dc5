package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

/**
 * This callback computes the offset of the volume container in the button
 * bar.
 */
class PanelOffsetCallback implements ValueProvider
{
    /**
     * Handle to the parent. Needed to get the text height and sizes.
     */
    final DsrScreen screen;

    /**
     * True when only the prompt line is shown.
     */
    final boolean expanded;

    /**
     * Construct the callback with the parent class.
     * 
     * @param parent The parent.
     */
    PanelOffsetCallback(DsrScreen parent, boolean singleLine)
    {
        // singleLine receives the toggle flag of the button bar.
        screen = parent;
        expanded = singleLine;
    }

    /**
     * Returns the margin size minus the height taken by the texts.
     * 
     * @return The difference.
     */
    @Override
    public Object compute(DimensionSpec context)
    {
        // Offset = marginSize - (baseline + 10 + labelHeight + lines * secondarySize +
        // spacingSize); expanded drops the lines term. With margin 200, baseline 20, label 24,
        // secondary 16, spacing 10 and two lines: 200 - (30 + 24 + 32 + 10) = 104. The result can
        // be negative.
        int i = ((Platform) Platform.getInstance()).getMaxCount();
        int tbaseline = BaseStyle.getInstance().getGraphic(
                1003).getBaseline()
                + 10;
        int offset;
        if (expanded)
        {
            offset = ((DsrLayoutSizes) screen.model2).marginSize.intValue() - (tbaseline +
                    screen.labelHeight + ((DsrLayoutSizes) screen.model2).spacingSize.intValue());
        }
        else
        {
            // Matches createControlRow: three lines when each text has its own line, two when left
            // and right share one.
            int lines = 2;
            if (i == 1)
            {
                lines = 3;
            }

            offset =
                    ((DsrLayoutSizes) screen.model2).marginSize.intValue() - ((tbaseline +
                            screen.labelHeight)
                            + (lines * ((DsrLayoutSizes) screen.model2).secondarySize.intValue())
                            + ((DsrLayoutSizes) screen.model2).spacingSize.intValue());
        }
        return ValueCache.boxInt(offset);
    }
}
