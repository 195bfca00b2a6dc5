/*
 * Supplies the pixel sizes used by the recent-address views. Each public DimensionSpec is built
 * from an integer id and this object, and resolveCustomValue turns that id into a size. It
 * computes the size from ScreenInfo's screen width or height at the time of the call, using
 * integer per-mille ratios, or per-ten-thousand ratios for ids 1 and 19. Most ids pick one of two
 * ratios depending on whether platform.getMaxCount() returns 1. Ids 1 and 19 add a third ratio for
 * large screens, and id 19 also subtracts the title bar height.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.util.ValueCache;

class RecentSizeValues extends SizedScreen {
  /**
   * Each spec gets a distinct id from 1 to 31. Every id from 1 to 31 has a case in
   * resolveCustomValue, so only an id outside that range yields null.
   */
  public DimensionSpec buttonWidth = new DimensionSpec(ValueCache
      .boxInt(1), this);

  public DimensionSpec buttonHeight = new DimensionSpec(ValueCache
      .boxInt(2), this);

  public DimensionSpec iconWidth = new DimensionSpec(ValueCache
      .boxInt(3), this);

  public DimensionSpec iconSizeLarge = new DimensionSpec(ValueCache
      .boxInt(4), this);

  public DimensionSpec iconSizeSmall = new DimensionSpec(ValueCache
      .boxInt(5), this);

  public DimensionSpec rowTextSize = new DimensionSpec(ValueCache
      .boxInt(6), this);

  public DimensionSpec subtitleTextSize = new DimensionSpec(ValueCache
      .boxInt(7), this);

  public DimensionSpec titleTextSize = new DimensionSpec(ValueCache
      .boxInt(8), this);

  public DimensionSpec mapHeight = new DimensionSpec(ValueCache
      .boxInt(9), this);

  public DimensionSpec headerHeight = new DimensionSpec(ValueCache
      .boxInt(10), this);

  public DimensionSpec footerHeight = new DimensionSpec(ValueCache
      .boxInt(11), this);

  public DimensionSpec panelWidth = new DimensionSpec(ValueCache
      .boxInt(12), this);

  public DimensionSpec borderWidth = new DimensionSpec(ValueCache
      .boxInt(13), this);

  public DimensionSpec rowSpacing = new DimensionSpec(ValueCache
      .boxInt(14), this);

  public DimensionSpec iconInset = new DimensionSpec(ValueCache
      .boxInt(15), this);

  public DimensionSpec leftPadding = new DimensionSpec(ValueCache
      .boxInt(16), this);

  public DimensionSpec rightPadding = new DimensionSpec(ValueCache
      .boxInt(17), this);

  public DimensionSpec sectionHeight = new DimensionSpec(ValueCache
      .boxInt(18), this);

  public DimensionSpec topMargin = new DimensionSpec(ValueCache
      .boxInt(19), this);

  public DimensionSpec bottomMargin = new DimensionSpec(ValueCache
      .boxInt(20), this);

  public DimensionSpec sideMargin = new DimensionSpec(ValueCache
      .boxInt(21), this);

  public DimensionSpec listWidth = new DimensionSpec(ValueCache
      .boxInt(22), this);

  public DimensionSpec shadowSize = new DimensionSpec(ValueCache
      .boxInt(23), this);

  public DimensionSpec arrowSize = new DimensionSpec(ValueCache
      .boxInt(24), this);

  public DimensionSpec gapSize = new DimensionSpec(ValueCache
      .boxInt(25), this);

  public DimensionSpec textFieldHeight = new DimensionSpec(ValueCache
      .boxInt(26), this);
  
  public DimensionSpec strokeWidth = new DimensionSpec(ValueCache.boxInt(
      27), this);
  
  public DimensionSpec leftInset = new DimensionSpec(ValueCache.boxInt(
      28), this);

  public DimensionSpec rightInset = new DimensionSpec(ValueCache.boxInt(
      29), this);

  public DimensionSpec thumbSize = new DimensionSpec(ValueCache.boxInt(
      30), this);

  public DimensionSpec marginLarge = new DimensionSpec(ValueCache.boxInt(
      31), this);

  @Override
  protected Object resolveCustomValue(DimensionSpec spec) {
    // The cast relies on every spec id being an Integer, as all the fields above get theirs from
    // ValueCache.boxInt.
    Integer custId = (Integer)spec.getId();
    Object result = null;
    Platform platform = (Platform)Platform.getInstance();
    // All arithmetic is int and multiplies before dividing, so truncation happens once: height 800
    // at 130 per mille gives 104, where dividing first would give 0.
    switch (custId.intValue()) {
       // Id 26 at height 800 gives 104 when getMaxCount() is 1, otherwise 144.
       case 26:
       if (platform.getMaxCount() == 1) {
         result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
       } else {
         result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 180 / 1000);
       }
       break;       
       // Id 27 at height 800 gives 16 or 24.
       case 27:
       if (platform.getMaxCount() == 1) {
         result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 20 / 1000);
       } else {
         result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 30 / 1000);
       }
       break;       

      // Id 28 at height 800 gives 52 or 84.
      case 28:
      if (platform.getMaxCount() == 1) {
        result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 65 / 1000);
      } else {
        result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 105 / 1000);
      }
      break;  
      
      // Id 29 at height 800 gives 104 or 152.
      case 29:
      if (platform.getMaxCount() == 1) {
        result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
      } else {
        result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 190 / 1000);
      }
      break;  
      
      // Id 30 is 320 per mille of the width on either branch: width 480 gives 153, truncated from
      // 153.6.
      case 30:
      if (platform.getMaxCount() == 1) {
        result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 320 / 1000);
      } else {
        result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 320 / 1000);
      }
      break;
      
      // Id 14 is 30 per mille of the width on either branch: width 480 gives 14.
      case 14:
       if (platform.getMaxCount() == 1) {
         result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 30 / 1000);
       } else {
         result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 30 / 1000);
       }
       break;

      // Id 13 at width 480 gives 110 or 96.
      case 13:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 230 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 200 / 1000);
        }
        break;
      
      // Id 31 does not read the platform: width 480 gives 24.
      case 31:
      result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 1000);
      break;

      // Id 24 at width 480 gives 312 or 336.
      case 24:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 650 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 700 / 1000);
        }
        break;

      case 12:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 80 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 1000);
        }
        break;

      // Id 19 subtracts the title bar height. With height 800 and title bar 40 it gives 588-40=548
      // when getMaxCount() is 1, 506-40+1=467 on a large screen, otherwise 480-40=440.
      case 19:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 735 / 1000
              - ScreenInfo.getTitleBarHeight());
        } else if (ScreenInfo.isLargeScreen()) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 6332 / 10000
              - ScreenInfo.getTitleBarHeight() + 1);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 600 / 1000
              - ScreenInfo.getTitleBarHeight());
        }
        break;

      // Id 20 at width 480 gives 258 or 267, both truncated.
      case 20:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 538 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 558 / 1000);
        }
        break;

      case 21:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 70 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 1000);
        }
        break;

      // Id 25 is 100 per mille of the height on either branch: 80 at height 800.
      case 25:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 100 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 100 / 1000);
        }
        break;

      // Ids 22 and 23 use the same ratios: width 480 gives 48 or 33.
      case 22:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 100 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 70 / 1000);
        }
        break;

      case 23:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 100 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 70 / 1000);
        }
        break;

      // Id 17 is 400 per mille of the width on either branch: 192 at width 480.
      case 17:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 400 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 400 / 1000);
        }
        break;

      // Id 9 at height 800 gives 104 or 152.
      case 9:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 190 / 1000);
        }
        break;

      // Id 8 at height 800 gives 104 or 160.
      case 8:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 200 / 1000);
        }
        break;

      // Id 18 at height 800 gives 80 or 120.
      case 18:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 100 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 150 / 1000);
        }
        break;

      case 7:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 700 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 600 / 1000);
        }
        break;

      case 15:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 85 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 127 / 1000);
        }
        break;

      // Id 16 at height 800 gives 46 or 65, truncated from 46.4 and 65.6.
      case 16:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 58 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 82 / 1000);
        }
        break;

      // Id 6 at height 800 gives 216 or 304.
      case 6:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 270 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 380 / 1000);
        }
        break;

      // Id 10 at width 480 gives 153 or 110.
      case 10:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 320 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 230 / 1000);
        }
        break;
        
      case 11:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 65 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 105 / 1000);
        }
        break;

      // The large-screen check is reached only when getMaxCount() is not 1. At height 800 this
      // gives 68, then 75 (938 per ten thousand, truncated from 75.04), otherwise 101.
      case 1:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 85 / 1000);
        } else if (ScreenInfo.isLargeScreen()) {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 938 / 10000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 127 / 1000);
        }
        break;

      // Id 2 at width 480 gives 450 or 459.
      case 2:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 938 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 958 / 1000);
        }
        break;

      case 3:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 750 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 780 / 1000);
        }
        break;

      case 5:
        if (platform.getMaxCount() == 1) {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 950 / 1000);
        } else {
          result = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 750 / 1000);
        }
        break;

      // Id 4 ignores getMaxCount() and divides the smaller of screen width and
      // platform.getDisplayCount() by three: width 480 with display count 320 gives 106.
      case 4:
        result = ValueCache.boxInt(Math.min(ScreenInfo.getScreenWidth(), platform
            .getDisplayCount()) / 3);
        break;
    }
    return result;
  }
}
