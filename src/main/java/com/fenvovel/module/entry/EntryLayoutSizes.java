/*
 * Supplies the pixel sizes used by the entry layouts. Each public DimensionSpec pairs an integer
 * id with this object, and resolveCustomValue turns that id into a value. The value comes from
 * ScreenInfo's width or height, getMaxSize(), or the Platform's getMaxCount(). All arithmetic is
 * integer, so fractions are truncated.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class EntryLayoutSizes extends SizedScreen {
  public DimensionSpec fullWidth     = new DimensionSpec(ValueCache.boxInt(5), this);
  public DimensionSpec tenthWidth    = new DimensionSpec(ValueCache.boxInt(6), this);
  public DimensionSpec heightSmall   = new DimensionSpec(ValueCache.boxInt(4), this);
  public DimensionSpec halfWidth     = new DimensionSpec(ValueCache.boxInt(1), this);
  public DimensionSpec halfMinSide   = new DimensionSpec(ValueCache.boxInt(2), this);
  public DimensionSpec minSideSixth  = new DimensionSpec(ValueCache.boxInt(3), this);
  public DimensionSpec topMargin     = new DimensionSpec(ValueCache.boxInt(7), this);
  public DimensionSpec bottomMargin  = new DimensionSpec(ValueCache.boxInt(8), this);
  public DimensionSpec seventyPercentWidth = new DimensionSpec(ValueCache.boxInt(9), this);
  public DimensionSpec centerOffset = new DimensionSpec(ValueCache.boxInt(10), this);
  public DimensionSpec cardHeight = new DimensionSpec(ValueCache.boxInt(11), this);
  public DimensionSpec cardHeightAlt = new DimensionSpec(ValueCache.boxInt(12), this);
  public DimensionSpec unusedSize = new DimensionSpec(ValueCache.boxInt(13), this);
  public DimensionSpec width96Percent = new DimensionSpec(ValueCache.boxInt(14), this);
  
  @Override
  protected Object resolveCustomValue(DimensionSpec spec) {
    // Ids without a case, such as 13, resolve to null. The examples below assume a 480 by 800
    // screen.
    int id = ((Integer)spec.getId()).intValue();
    Integer val = null;
    
    int maxCount = ((Platform)Platform.getInstance()).getMaxCount();
    int screenWidth = ScreenInfo.getWidth();

    switch(id) {
    case 5:
    	val = ValueCache.boxInt(ScreenInfo.getWidth());
    	break;

    case 6:
    	val = ValueCache.boxInt(getMaxSize() * 100 / 1000);
    	break;
    case 1:
    	val = ValueCache.boxInt(ScreenInfo.getWidth() / 2);
    	break;
    case 2:
      val = ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight()) / 2);
      break;
    case 3:
      // 618/2000 of the smaller side: 480 * 618 / 2000 = 148.
      val = ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight()) * 618 / 2000);
      break;
      
    case 4:
    	// 10 percent of the height when getMaxCount() is 1, otherwise 13 percent: 80 or 104 on an
    	// 800-high screen.
    	val = (((Platform)Platform.getInstance()).getMaxCount() == 1) ? ValueCache.boxInt(ScreenInfo.getHeight() * 100 / 1000)
    																	: ValueCache.boxInt(ScreenInfo.getHeight() * 130 / 1000);
      break;

    case 7:
    	val = ValueCache.boxInt(getMaxSize() * 20 / 1000);
    	break;
    case 8:
    	val = ValueCache.boxInt(ScreenInfo.getWidth() * 20 / 1000);
    	break;
    case 10:
    	// Built from two other specs: (336 - 9) / 2 = 163, using the 70 percent width and the 2
    	// percent margin of a 480-wide screen.
    	val = ValueCache.boxInt((seventyPercentWidth.getValue() - bottomMargin.getValue()) / 2);
    	break;
    case 9:
    	val = ValueCache.boxInt(ScreenInfo.getWidth() * 70 / 100);
    	break;
    case 14:
    	val = ValueCache.boxInt(screenWidth * 96 / 100);
    	break;
    case 11:
  	  	// 47 percent (225) when getMaxCount() is 1, otherwise 47.5 percent (228). Id 12 below uses
  	  	// the same rule.
  	  	val = (maxCount == 1) ? ValueCache.boxInt(screenWidth * 47 / 100) : ValueCache.boxInt(screenWidth * 475 / 1000);  // 47.5%;
        break;
    case 12:
      	val = (maxCount == 1) ? ValueCache.boxInt(screenWidth * 47 / 100) : ValueCache.boxInt(screenWidth * 475 / 1000);  // 47.5%;
        break;
    default:
      break;
    }
    return val;
  }
}
