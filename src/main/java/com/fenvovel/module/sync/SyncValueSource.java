/*
 * Supplies three computed sizes for the sync view, each keyed by the id of a DimensionSpec. Id 1
 * is a twelfth of the screen height, 2 is the screen width, and 3 is a fraction of the height
 * chosen by platform and orientation; unknown ids resolve to null.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class SyncValueSource extends SizedScreen
{
    public DimensionSpec heightProperty = new DimensionSpec(
        ValueCache.boxInt(1), this
        );
    
    public DimensionSpec widthProperty = new DimensionSpec(
        ValueCache.boxInt(2), this
        );

    public DimensionSpec scaleProperty = new DimensionSpec(
            ValueCache.boxInt(3), this
            );
    
    @Override
    protected Object resolveCustomValue(DimensionSpec spec)
    {
        Object value = null;
        
        switch (((Integer) spec.getId()).intValue())
        {
            case 1:
            {
                int height = ScreenInfo.getScreenHeight();
                
                // Heights below 480 are treated as 420, so a 400-pixel screen gives 420 / 12 = 35
                // and an 800-pixel one gives 66.
                if (height < 480)
                {
                    height = 420;
                }
                
                int result = height / 12;
                value = ValueCache.boxInt(result);
                break;
            }
            
            case 2:
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth());
                break;

            case 3:
                // Integer fractions of the height: when getMaxCount is 1, 850/10000 gives 68 for
                // an 800-pixel screen. Otherwise landscape uses 938/10000, so 480 gives 45, and
                // portrait uses 1270/10000, so 800 gives 101.
                if (((Platform) Platform.getInstance()).getMaxCount() == 1)
                {
                    value=ValueCache.boxInt(ScreenInfo.getScreenHeight()*850/10000);
                }
                else
                {
                    if(ScreenInfo.isLandscape())
                    {
                        value = ValueCache.boxInt(ScreenInfo.getScreenHeight()*938/10000);
                    }
                    else
                    {
                        value = ValueCache.boxInt(ScreenInfo.getScreenHeight()*1270/10000);
                    }
                }
                break;
                
        }
        return value;
    }
}
