/*
 * Provides two browser page sizes as percentages of the larger screen dimension. Key 2
 * (secondaryValueProvider) is 9% when the platform's max count is 1 and 12% otherwise; key 1
 * (primaryValueProvider) is 6% or 8%. Any other key yields null. In app store mode,
 * BrowserSdkSizeProvider subtracts the primary value from the browser height.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

public class BrowserSdkDataSource extends SizedScreen {

    public DimensionSpec  secondaryValueProvider        = new DimensionSpec(ValueCache.boxInt(2),
                                                                   this);
    
    public  DimensionSpec primaryValueProvider  = new DimensionSpec(ValueCache.boxInt(1),
                                                                   this);
    

    @Override
    protected Object resolveCustomValue(DimensionSpec param) {
        switch ((Integer) param.getKey()) {
            case 2: {
                    // With a larger dimension of 800, key 2 gives 72 or 96 and key 1 gives 48 or
                    // 64; division truncates, so 750 * 9 / 100 = 67.
                    if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                        return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 9 / 100);
                    } else {
                        return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 12 / 100);
                    }
                }
            case 1: {
            	if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
            		return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 6 / 100);
            	} else {
            		return ValueCache.boxInt(ScreenInfo.getMaxDimension() * 8 / 100);
            	}
            }
        }
        return null;
    }

}
