/*
 * Supplies pixel sizes for the contact screens. Each DimensionSpec field carries an integer key
 * from 1 to 7, and resolveCustomValue turns that key into a size. The size is a fraction of screen
 * width or height in ten-thousandths, using a smaller factor when the platform's getMaxCount() is
 * 1. An unknown key resolves to null.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class ContactsModel extends SizedScreen {

    public DimensionSpec pageZoomValue = new DimensionSpec(ValueCache.boxInt(1), this);
    public DimensionSpec topMarginValue = new DimensionSpec(ValueCache.boxInt(3), this);
    public DimensionSpec smallMarginValue = new DimensionSpec(ValueCache.boxInt(4), this);
    public DimensionSpec spacingValue = new DimensionSpec(ValueCache.boxInt(5), this);
    
    public DimensionSpec heightValue = new DimensionSpec(ValueCache.boxInt(2), this);
    
    public DimensionSpec bottomValue = new DimensionSpec(ValueCache.boxInt(6), this);
    
    public DimensionSpec sizeValue = new DimensionSpec(ValueCache.boxInt(7), this);
      
    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {

        Integer value = null;
        switch (((Integer) spec.getKey()).intValue()) {
        case 1:
            // Multiplying before dividing keeps precision: width 480 gives 480*9600/10000 = 460,
            // the .8 cut off by integer division.
            value = 
                    ValueCache.boxInt( (ScreenInfo.getScreenWidth() * 9600) / 10000);
            break;
        case 2:
            // Height 800 gives 80 in the general case, or 800*670/10000 = 53 when getMaxCount() is
            // 1.
            value = 
                ((Platform) Platform.getInstance()).getMaxCount() == 1 ? 
                    ValueCache.boxInt( (ScreenInfo.getScreenHeight()   * 670) / 10000) :
                ValueCache.boxInt( (ScreenInfo.getScreenHeight()   * 1000) / 10000);
                    
            break;
        case 3:
           
            value = 
                    (((Platform) Platform.getInstance()).getMaxCount() == 1) ? 
                        ValueCache.boxInt( (ScreenInfo.getScreenHeight() * 600) / 10000) :
                        ValueCache.boxInt( (ScreenInfo.getScreenHeight() *800) / 10000);
            break;
        case 4:
            value = 
                ((Platform) Platform.getInstance()).getMaxCount() == 1 ? 
                    ValueCache.boxInt( (ScreenInfo.getScreenHeight() * 200) / 10000) 
                        :   ValueCache.boxInt( (ScreenInfo.getScreenHeight() * 300) / 10000);
            break;
        case 5:
            value = 
                ((Platform) Platform.getInstance()).getMaxCount() == 1 ?
                    ValueCache.boxInt( (ScreenInfo.getScreenHeight() *1300) / 10000) :
                    ValueCache.boxInt( (ScreenInfo.getScreenHeight() *1800) / 10000);
            break;
        case 6:
            // With getMaxCount() 1 this scales getDisplayCount() rather than screen height.
            // Otherwise a wide screen uses 938 and others use 1270, so height 800 gives 75 or 101.
            value = ((Platform) Platform.getInstance()).getMaxCount() == 1 
             ?   ValueCache.boxInt( (((Platform) Platform.getInstance()).getDisplayCount()  * 1200) / 10000) :
                  ScreenInfo.isWideScreen()   ?
                          ValueCache.boxInt( (ScreenInfo.getScreenHeight() *938) / 10000)
                          :  ValueCache.boxInt( (ScreenInfo.getScreenHeight() * 1270) / 10000);
            break;
        case 7:
          
            value = 
                    (((Platform) Platform.getInstance()).getMaxCount() == 1) ? 
                        ValueCache.boxInt( (ScreenInfo.getScreenWidth() * 600) / 10000) :
                        ValueCache.boxInt( (ScreenInfo.getScreenWidth() *800) / 10000);
            break;
        }
        return value;

        
    }
}
