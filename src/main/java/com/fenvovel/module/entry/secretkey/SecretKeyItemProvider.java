/*
 * Supplies sizes for two dimension specs, keyed 17 and 18, through resolveCustomValue.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class SecretKeyItemProvider extends SizedScreen
{

    public DimensionSpec loggerItem = new DimensionSpec(ValueCache.boxInt(17), this); 
    public DimensionSpec userIdItem = new DimensionSpec(ValueCache.boxInt(18), this); 
    
    @Override
    protected Object resolveCustomValue(DimensionSpec specs)
    {
        int key = ((Integer)specs.getKey()).intValue();
        Integer integer;
        switch (key)
        {
            case 17:
                integer = ScreenInfo.getScreenWidth();
                break;
            case 18:
                int calc;
                // Multiplying before dividing keeps the integer result close. A max size of 480
                // gives 480*83 = 39840, and 39840/1000 truncates to 39.
                calc = this.getMaxSize() * 83/1000;
                integer = ValueCache.boxInt(calc);
                break;         
            // Any key other than 17 or 18 resolves to null.
            default:
                integer = null;
         }
    
         return integer;
    }
}
