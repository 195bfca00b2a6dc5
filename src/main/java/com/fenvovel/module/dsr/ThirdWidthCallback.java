package com.fenvovel.module.dsr;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

/**
 * This callback sets the map view size to a third of the screen.
 */
class ThirdWidthCallback implements ValueProvider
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
    ThirdWidthCallback(DsrScreen parent)
    {
        screen = parent;
    }

    /**
     * Returns a third of the smaller of the screen width and the display
     * value.
     * 
     * @return The size.
     */
    @Override
    public Object compute(DimensionSpec context)
    {
        int w = ScreenInfo.getScreenWidth();
        int w2 = ((Platform) Platform.getInstance()).getDisplayCount();
        // Takes the smaller of the screen width and the display count, then a third with integer
        // division. For example, 480 and 320 give 320 / 3 = 106.
        if (w < w2) w2 = w;
        w2 /= 3;
        return ValueCache.boxInt(w2);
    }
}
