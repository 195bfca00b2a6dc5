/*
 * Computes the pixel sizes for the route summary layout. Each DimensionSpec field carries an
 * integer key, and resolveCustomValue turns that key into a value. It works from getMinSize,
 * getMaxSize, primaryWidth, sideWidth or screen info, with per-mille factors and integer division.
 * Keys 13 and 23 are built from the values of other fields.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

/**
 * Route summary data.
 */
class RouteSummaryData extends SizedScreen
{
    /**
     * Each field passes its number as the key and this screen as owner; the field names only
     * mirror those numbers.
     */
    public DimensionSpec rowOne = new DimensionSpec(ValueCache.boxInt(1), this);

    public DimensionSpec rowFour = new DimensionSpec(ValueCache.boxInt(4), this);

    public DimensionSpec rowFive = new DimensionSpec(ValueCache.boxInt(5), this);

    public DimensionSpec rowThirteen = new DimensionSpec(ValueCache.boxInt(13), this);

    public DimensionSpec rowSixteen = new DimensionSpec(ValueCache.boxInt(16), this);
    
    public DimensionSpec rowSeventeen = new DimensionSpec(ValueCache.boxInt(17), this);

    public DimensionSpec rowEighteen = new DimensionSpec(ValueCache.boxInt(18), this);
    
    public DimensionSpec rowNineteen = new DimensionSpec(ValueCache.boxInt(19), this);
    
    public DimensionSpec rowTwenty = new DimensionSpec(ValueCache.boxInt(20), this);

    public DimensionSpec rowTwentyOne = new DimensionSpec(ValueCache.boxInt(21), this);
    
    public DimensionSpec rowTwentyTwo = new DimensionSpec(ValueCache.boxInt(22), this);
    
    public DimensionSpec rowTwentyThree = new DimensionSpec(ValueCache.boxInt(23), this);
    

    @Override
    protected Object resolveCustomValue(DimensionSpec spec)
    {
        Integer valueObj = null;

        // A key not listed, such as 2, resolves to null; each product is taken before dividing, so
        // fractions are only truncated at the end.
        switch ( (Integer) spec.getKey())
        {
        case 1:
            // Example: a min size of 480 gives 480 * 13 / 100 = 62 (62.4 truncated).
            valueObj = ValueCache.boxInt(getMinSize() * 13 / 100);
            break;
        case 4:
            valueObj = ValueCache.boxInt((getMaxSize() * 104) / 1000);
            break;
        case 5:
            valueObj = ValueCache.boxInt((getMinSize() * 203) / 1000);
            break;
        // Subtracts the heights the view gives the action panel (rowEighteen), the time label
        // (rowNineteen) and the header (rowTwenty), plus sideWidth, then adds back 2.5% of the max
        // size.
        case 13:
            // remaining height for the step list
            valueObj = ValueCache.boxInt((ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - 
                                    rowEighteen.getIntValue() - rowNineteen.getIntValue() - rowTwenty.getIntValue() - sideWidth.getIntValue())
                                    + (getMaxSize() * 25) / 1000);    
            break;
        case 16:
            valueObj = ValueCache.boxInt((primaryWidth.getIntValue() * 287) / 1000);
            break;
        case 17:
            valueObj = ValueCache.boxInt((getMaxSize() * 60) / 1000);
            break;
            
        case 18:
            valueObj = ValueCache.boxInt((getMaxSize() * 90) / 1000);
            break;
        case 19:
            valueObj = ValueCache.boxInt((getMaxSize() * 81) / 1000);
            break;
        case 20:
            valueObj = ValueCache.boxInt((getMaxSize() * 45) / 1000);
            break;
            
        case 21:
            valueObj = ValueCache.boxInt((getMinSize() * 187) / 1000);    
            break;
        case 22:
            valueObj = ValueCache.boxInt((getMinSize() * 43) / 1000);    
            break;
        case 23:
            // Example: min size 480 and primary width 800 give rowTwentyOne 89 and rowFive 97, so
            // this is 800 - 89 - 97 = 614.
            valueObj = ValueCache.boxInt(primaryWidth.getIntValue() - rowTwentyOne.getIntValue() - rowFive.getIntValue());
            break;
        default:
            valueObj = null;
            break;
        }
        return valueObj;
    }
}
