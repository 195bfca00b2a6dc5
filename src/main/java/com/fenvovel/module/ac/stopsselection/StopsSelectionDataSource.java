/*
 * Computes one size, key 1, exposed through valueProvider, which the list view sets on its panel's
 * primary widget theme.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class StopsSelectionDataSource extends SizedScreen {

    public DimensionSpec  valueProvider = new DimensionSpec(ValueCache.boxInt(1), this);

    @Override
    protected Object resolveCustomValue(DimensionSpec param) {
        switch ((Integer) param.getKey()) {
            // Integer division truncates. With a larger dimension of 800, small screens get
            // 800*938/10000 = 75 and others get 800*1270/10000 = 101.
            case 1:
                // When the platform's max count is 1, the size is 12% of getDisplayCount() and no
                // screen dimension is used.
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    return ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount() * 1200
                                        / 10000);
                }

                if (ScreenInfo.isSmallScreen()) {
                    return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 938
                                        / 10000);
                }

                return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 1270
                                             / 10000);
            // Any key other than 1 yields null.
            default:
                return null;
        }
    }

}
