/*
 * Computes four layout sizes on demand. Each DimensionSpec field is keyed 1 to 4 with this object
 * as its source, and resolveCustomValue maps the key to a size derived from the screen width, the
 * height less the reserved height, the small-screen flag and the platform's max count.
 */
package com.fenvovel.module.about;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the layout dimensions of the about screens.
 */
public class GaugeDataSource extends com.fenvovel.mvc.SizedScreen{    
    DimensionSpec firstSlot = new DimensionSpec(ValueCache.boxInt(1), this); 
    DimensionSpec secondSlot = new DimensionSpec(ValueCache.boxInt(2), this);
    DimensionSpec thirdSlot = new DimensionSpec(ValueCache.boxInt(3), this);
    DimensionSpec fourthSlot = new DimensionSpec(ValueCache.boxInt(4), this);
    
    @Override
    protected Object resolveCustomValue(DimensionSpec dimensionSpec) {
        Object retVal = null;
        
        int count = ((Platform)Platform.getInstance()).getMaxCount();
        int width = ScreenInfo.getWidth();
        // All arithmetic here is integer, so results truncate.
        int height = ScreenInfo.getHeight() - ScreenInfo.getReservedHeight();
        switch((Integer)dimensionSpec.getKey()) {
            case 1:
                if(count == 2) {
                    if(ScreenInfo.isSmallScreen()) {
                        // In this case the full height is scaled, not the available height: a
                        // height of 800 gives 800*938/10000 = 75.
                        retVal = ValueCache.boxInt(ScreenInfo.getHeight() * 938/10000);
                    } else {
                        retVal = ValueCache.boxInt(height * 15 /100);
                    }
                    
                } else {
                    if(ScreenInfo.isSmallScreen()) {
                        retVal = ValueCache.boxInt(height * 78 / 1000);
                    }else {
                        retVal = ValueCache.boxInt(height * 10 /100);
                    }

                }
                break;
            case 2:
                // Two percent of the larger of the width and the available height: a width of 480
                // with 760 available gives 15.
                retVal = ValueCache.boxInt(((width > height) ?  width: height) * 20 /1000);
                break;
            case 3:
                retVal = ValueCache.boxInt(width);
                break;
            case 4:
                retVal = ValueCache.boxInt(height) - firstSlot.getValue();
                break;
            // Keys other than 1 to 4 yield null.
            default:
        }
        return retVal;
    }
}
