/*
 * Resolves the airport screen's sixteen DimensionSpec keys to integer sizes. Most values are a
 * per-ten-thousand share of screen width, screen height or the platform's display count. They take
 * one share when getMaxCount() is 1 and another otherwise, and integer division truncates. Key 3
 * derives from getMaxSize(), and key 13 is fixed at 4.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class AirportDimensions extends SizedScreen {

    public DimensionSpec titleHeight = new DimensionSpec(ValueCache.boxInt(1), this);

    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(2), this);

    public DimensionSpec padding = new DimensionSpec(ValueCache.boxInt(3), this);

    public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(4), this);

    public DimensionSpec spacing = new DimensionSpec(ValueCache.boxInt(5), this);

    public DimensionSpec listItemHeight = new DimensionSpec(ValueCache.boxInt(6), this);

    public DimensionSpec fullWidth = new DimensionSpec(ValueCache.boxInt(7), this);

    public DimensionSpec inputWidth = new DimensionSpec(ValueCache.boxInt(8), this);

    public DimensionSpec hintWidth = new DimensionSpec(ValueCache.boxInt(9), this);

    public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(10), this);

    public DimensionSpec dropdownWidth = new DimensionSpec(ValueCache.boxInt(11), this);

    public DimensionSpec textWidth = new DimensionSpec(ValueCache.boxInt(12), this);

    public DimensionSpec columnCount = new DimensionSpec(ValueCache.boxInt(13), this);

    public DimensionSpec marginLeft = new DimensionSpec(ValueCache.boxInt(14), this);

    public DimensionSpec marginRight = new DimensionSpec(ValueCache.boxInt(15), this);

    public DimensionSpec strokeWidth = new DimensionSpec(ValueCache.boxInt(16), this);

    @Override
    protected Object resolveCustomValue(DimensionSpec property) {
        int key = ((Integer) property.getKey()).intValue();
        Object value = null;
        switch (key) {
        // Width share 79% or 83%; at width 480 that is 379 or 398.
        case 1:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 7900 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 8300 / 10000);
            break;

        // Height share 4.8% or 7.2%; at height 800 that is 38 or 57.
        case 2:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 480 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 720 / 10000);
            break;
        // A tenth of getMaxSize(), truncated, with no platform branch; 245 gives 24.
        case 3:
            value = ValueCache.boxInt(getMaxSize() / 10);
            break;
        // Width share 62.5% or 60%; at width 480 that is 300 or 288.
        case 4:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 6250 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 6000 / 10000);
            break;

        // Height share 2% or 3%; at height 800 that is 16 or 24.
        case 5:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 200 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 300 / 10000);
            break;
        // Here the getMaxCount() == 1 branch is the larger one, 75% against 60% of height; at 800
        // that is 600 or 480.
        case 6:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 7500 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 6000 / 10000);
            break;
        // Both branches give 98% of width, so the platform check does not change the result; width
        // 480 gives 470.
        case 7:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 9800 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 9800 / 10000);

            break;
        // Display-count share 12% or 14%, the same rule as key 1 of the address validator sizes;
        // 800 gives 96 or 112.
        case 8:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 1200 / 10000);
            else
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 1400 / 10000);

            break;
        // Display-count share 88% or 86%, larger when getMaxCount() is 1; 800 gives 704 or 688.
        case 9:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 8800 / 10000);
            else
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 8600 / 10000);

            break;
        // Display-count share 10% or 12%; 800 gives 80 or 96.
        case 10:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 1000 / 10000);
            else
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 1200 / 10000);

            break;
        // Display-count share 30% or 42%; 800 gives 240 or 336.
        case 11:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 3000 / 10000);
            else
                value = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount()
                        * 4200 / 10000);
            break;
        // Width share 74.5% or 80%; width 480 gives 357 or 384.
        case 12:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 7450 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 8000 / 10000);

            break;
        // A fixed 4, independent of screen and platform.
        case 13:
            value = ValueCache.boxInt(4);
            break;
        // Height share 6% or 9%; at height 800 that is 48 or 72.
        case 14:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 600 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 900 / 10000);

            break;
        // Computed exactly as key 14, so changing one without the other makes them differ.
        case 15:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 600 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getHeight()
                        * 900 / 10000);

            break;
        // Width share 2% or 1.5%, smaller when getMaxCount() is not 1; width 480 gives 9 or 7.
        case 16:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 200 / 10000);
            else
                value = ValueCache.boxInt(ScreenInfo.getWidth()
                        * 150 / 10000);
            break;

        }
        // Keys outside 1 to 16 leave value null.
        return value;
    }

}
