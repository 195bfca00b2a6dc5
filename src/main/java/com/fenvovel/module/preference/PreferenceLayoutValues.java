/*
 * Resolves the seventeen DimensionSpec keys to pixel values. Most keys scale the screen height or
 * width by a landscape or portrait ratio, and the rest scale getMaxSize(). Each field is a spec
 * bound to this object, and resolveCustomValue switches on the spec's key. Keys are not in field
 * order: screenHeight uses key 11 and buttonMargin uses key 8.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

public class PreferenceLayoutValues extends SizedScreen
{
   DimensionSpec marginSmall = new DimensionSpec(ValueCache.boxInt(1), this);
   DimensionSpec itemHeight = new DimensionSpec(ValueCache.boxInt(2), this);
   DimensionSpec itemMargin = new DimensionSpec(ValueCache.boxInt(3), this);
   DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(4), this);
   DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(5), this);
   DimensionSpec fieldHeight = new DimensionSpec(ValueCache.boxInt(6), this);
   DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(7), this);
   DimensionSpec screenHeight = new DimensionSpec(ValueCache.boxInt(11), this);
   DimensionSpec buttonMargin = new DimensionSpec(ValueCache.boxInt(8), this);
   DimensionSpec textPadding = new DimensionSpec(ValueCache.boxInt(9), this);
   DimensionSpec listHeight = new DimensionSpec(ValueCache.boxInt(10), this);
   DimensionSpec totalHeight = new DimensionSpec(ValueCache.boxInt(12), this);

   DimensionSpec headerHeight = new DimensionSpec(ValueCache.boxInt(13), this);
   DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(14), this);
   DimensionSpec rowSpacing = new DimensionSpec(ValueCache.boxInt(15), this);
   DimensionSpec lineHeight = new DimensionSpec(ValueCache.boxInt(16), this);
   DimensionSpec bottomPadding = new DimensionSpec(ValueCache.boxInt(17), this);
   
   
   @Override
   protected Object resolveCustomValue(DimensionSpec dimSpec)
   {
      // Landscape is taken to mean that the platform's getMaxCount() returns exactly 1.
      boolean isLandscape = ((Platform)Platform.getInstance()).getMaxCount() == 1; 
      int screenWidth = ScreenInfo.getWidth();
      int screenHeight = ScreenInfo.getHeight();
      switch( ((Integer)dimSpec.getKey()).intValue() )
      {
         case 1: // marginSmall
            // Integer arithmetic truncates: a portrait height of 810 gives 810 * 12 / 100 = 97.
            return isLandscape ? ValueCache.boxInt(screenHeight * 8 / 100) : ValueCache.boxInt(screenHeight * 12 / 100);
            
         case 2: // itemHeight
            // Ratios are in ten-thousandths: a portrait height of 800 gives 800 * 940 / 10000 =
            // 75.
            return isLandscape ? ValueCache.boxInt(screenHeight * 625 / 10000) : ValueCache.boxInt(screenHeight * 940 / 10000);
            
         case 3: // itemMargin
            return isLandscape ? ValueCache.boxInt(screenWidth * 60 / 100) : ValueCache.boxInt(screenWidth * 40 / 100);
            
         case 4: // iconSize
            // Portrait tablets use a smaller ratio than portrait phones; landscape ignores the
            // tablet flag.
            return isLandscape ? ValueCache.boxInt(screenHeight * 850 / 10000) :
                      ScreenInfo.isTablet() ? ValueCache.boxInt(ScreenInfo.getHeight() * 938 / 10000) : ValueCache.boxInt(screenHeight * 1270 / 10000); 

         case 5: // labelWidth
            return isLandscape ? ValueCache.boxInt(screenWidth * 75 / 100) : ValueCache.boxInt(screenWidth * 70 / 100);
            
         case 6: // fieldHeight 8%/12%
            return isLandscape ? ValueCache.boxInt(screenHeight * 8 / 100) : ValueCache.boxInt(screenHeight * 12 / 100);
            
         case 7: // buttonWidth 95%/83%
            return isLandscape ? ValueCache.boxInt(screenWidth * 95 / 100) : ValueCache.boxInt(screenWidth * 83 / 100);
            
         case 8: // buttonMargin 650/900
            return isLandscape ? ValueCache.boxInt(screenHeight * 650 / 10000) :ValueCache.boxInt(screenHeight * 900 / 10000);
            
         case 9: // textPadding 200/300
            return isLandscape ? ValueCache.boxInt(screenHeight * 200 / 10000) :  ValueCache.boxInt(screenHeight * 300 / 10000);
            
         case 10: // listHeight
            // Division comes before doubling, so getMaxSize() 810 gives 3240 / 100 = 32, then 64,
            // plus the baseline of graphic 1024.
            return ValueCache.boxInt(getMaxSize() * 4 / 100 * 2
                     + BaseStyle.getInstance().getGraphic(1024).getBaseline());
            
         case 11: // screenHeight 78%/90%
            return isLandscape ? ValueCache.boxInt(screenHeight * 7800 / 10000) : ValueCache.boxInt(screenHeight * 9000 / 10000);
            
         case 12: // totalHeight
            // getMaxSize() 800 gives 800 * 104 / 1000 = 83, plus 12, for 95.
            return ValueCache.boxInt(getMaxSize() * 104 / 1000 + 12);

         case 13: // Header height
            return isLandscape ? ValueCache.boxInt(screenWidth * 38 / 100) : ValueCache.boxInt(screenWidth * 31 / 100);
            
         case 14: // Footer height
            return ValueCache.boxInt(getMaxSize() * 6 / 100);
        
         case 15: // row spacing
            // Row spacing uses 5% of width in both orientations.
            return ValueCache.boxInt(screenWidth * 5 / 100);    
            
         case 16: // line height
            return ValueCache.boxInt(getMaxSize() * 105 / 1000);

         case 17: // bottom padding
            return ValueCache.boxInt(getMaxSize() * 4 / 100);
      }
      
      // Keys outside 1 to 17 resolve to null.
      return null;
   }
}
