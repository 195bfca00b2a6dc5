/*
 * Computes the page bar's width and height on demand. The two DimensionSpecs carry keys 1 and 2,
 * and resolveCustomValue works out the size from the current screen dimensions each time a spec
 * asks, so the bar follows screen changes.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

class PageBarLayoutModel extends SizedScreen {

    public DimensionSpec widthLayout;
    public DimensionSpec heightLayout;

    public PageBarLayoutModel() {
        widthLayout = new DimensionSpec(ValueCache.boxInt(1), this);
        heightLayout = new DimensionSpec(ValueCache.boxInt(2), this);
    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        Object ret = null;
        // Any key other than 1 or 2 leaves ret null.
        switch (((Integer) spec.getKey()).intValue()) {
            case 1:
                // This is the width value control for the pageBar.
                int count = WidgetFactory.getInstance().getCachedIndex();
                // Width is the screen width less twice the factory's cached index, for example 480
                // - 3 * 2 = 474.
                ret = ValueCache.boxInt(com.fenvovel.module.ScreenInfo.getScreenWidth() - (count * 2));
                break;
            case 2:
                // this is the height control for the pageBar.
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    // When the platform's max count is 1, height is a twelfth of the screen
                    // height; otherwise it is a twelfth of the screen width. Integer division
                    // applies, so 800 gives 66.
                    ret =
                            ValueCache
                                    .boxInt(com.fenvovel.module.ScreenInfo.getScreenHeight() * 1 / 12);
                } else {
                    ret =
                            ValueCache.boxInt(com.fenvovel.module.ScreenInfo.getScreenWidth() * 1 / 12);
                }
                break;
        }
        return ret;
    }
}
