/*
 * Supplies the sizes of the detail screen's DimensionSpecs: titleBar (key 10), footerBar (11) and
 * scrollBar (12). Each spec resolves through computeLayoutSize, using the platform's getMaxCount
 * value as the orientation. computeLayoutSize scales the screen's longer or shorter side by a
 * fraction chosen by key and orientation.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkDataSource;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

public class PoiDetailLayout extends BrowserSdkDataSource
{
    public DimensionSpec titleBar = new DimensionSpec(ValueCache.boxInt(10), this);
    public DimensionSpec footerBar;
    public DimensionSpec scrollBar;

    {
        footerBar = new DimensionSpec(ValueCache.boxInt(11), this);
        scrollBar = new DimensionSpec(ValueCache.boxInt(12), this);
    }

    /**
     * The result depends on the orientation argument, not on how the screen is held, because it
     * starts from the larger or smaller side. Integer division truncates: on a 480x800 screen, key
     * 10 with orientation 2 gives 800*970/1000 = 776 and otherwise 480*960/1000 = 460. Key 11 with
     * orientation 1 gives 764, and key 12 with orientation 1 gives 64. Any other key returns 0.
     */
    public static int computeLayoutSize(int key, int orientation)
    {


        int result = 0;
        int width = ScreenInfo.getWidth();
        int height = ScreenInfo.getHeight();

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        switch (key)
        {
            case 10:
                if (orientation == 2)
                {
                    result = longSide * 970 / 1000;
                }
                else
                {
                    result = shortSide * 960 / 1000;
                }
                break;

            case 11:
                if (orientation == 1)
                {
                    result = longSide * 9560 / 10000;
                }
                else
                {
                    result = shortSide * 9650 / 10000;
                }
                break;
            case 12:
                if (orientation == 1)
                {
                    result = longSide * 810 / 10000;
                }
                else
                {
                    // Equivalent to shortSide / 10, e.g. 48 for a 480-pixel side.
                    result = shortSide * 1 / 10;
                }
                break;
        }

        return result;

    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec)
    {
        // The value from getMaxCount is passed as the orientation; PoiDetailView reads the same
        // value to pick its view parameter.
        int orientation = ((Platform) Platform.getInstance()).getMaxCount();
        return computeLayoutSize(((Integer) spec.getKey()).intValue(), orientation);
    }

}
