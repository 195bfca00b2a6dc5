/*
 * Sizing model for the route settings screen. Each public DimensionSpec field carries an integer
 * key, and resolveCustomValue works out that key's pixel value from the screen size, getMaxSize,
 * fonts or other specs. Many sizes use one ratio when Platform.getMaxCount() is 1 and another
 * ratio otherwise. labelWidth and textWidth are derived from panelWidth and marginSize, so those
 * must resolve first.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

public class RouteSettingModel extends SizedScreen
{
    /**
     * Each spec's key matches a case in resolveCustomValue. A key with no case resolves to null.
     */
    public DimensionSpec headerHeight = new DimensionSpec(ValueCache.boxInt(12), this);

    public DimensionSpec sectionHeight = new DimensionSpec(ValueCache.boxInt(59), this);

    public DimensionSpec dividerHeight = new DimensionSpec(ValueCache.boxInt(63), this);

    public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(60), this);

    public DimensionSpec panelWidth = new DimensionSpec(ValueCache.boxInt(62), this);

    public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(14), this);

    public DimensionSpec iconWidth = new DimensionSpec(ValueCache.boxInt(15), this);

    public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(18), this);

    public DimensionSpec controlWidth = new DimensionSpec(ValueCache.boxInt(64), this);

    public DimensionSpec titleHeight = new DimensionSpec(ValueCache.boxInt(23), this);

    public DimensionSpec toggleWidth = new DimensionSpec(ValueCache.boxInt(19), this);

    public DimensionSpec toggleHeight = new DimensionSpec(ValueCache.boxInt(20), this);

    public DimensionSpec checkboxSize = new DimensionSpec(ValueCache.boxInt(21), this);

    public DimensionSpec textWidth = new DimensionSpec(ValueCache.boxInt(26), this);

    public DimensionSpec marginSize = new DimensionSpec(ValueCache.boxInt(61), this);

    public DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(58), this);

    /**
     * All ratios are per thousand and use integer division, so results are truncated. For example,
     * a width of 480 gives 480*968/1000 = 464.
     */
    @Override
    protected Object resolveCustomValue(DimensionSpec key)
    {
        
        Object value = null;

        // The key is unboxed from Integer for the switch.
        switch ((Integer) key.getKey())
        {
        case 12: 
        {
                int platform = ((Platform) Platform.getInstance()).getMaxCount();
                int screenWidth = ScreenInfo.getWidth();

                if (platform == 1)
                {
                    // With width 480 the header is 464 when getMaxCount is 1, and 480*867/1000 =
                    // 416 otherwise.
                    value = ValueCache.boxInt(screenWidth * 968 / 1000);

                }
                else
                {
                    value = ValueCache.boxInt(screenWidth * 867 / 1000);

                }
                break;
            }
        case 59: 
            // These cases scale getMaxSize() alone. For example, a max size of 800 gives 78 here,
            // 16 for key 63 and 32 for key 60.
            value = ValueCache.boxInt(getMaxSize() * 98 / 1000);
            break;
        case 63: 
            value = ValueCache.boxInt(getMaxSize() * 21 / 1000);
            break;
        case 60: 
            value = ValueCache.boxInt(getMaxSize() * 41 / 1000);
            break;
        case 62: 
            {
                int platform = ((Platform) Platform.getInstance()).getMaxCount();
                int screenWidth = ScreenInfo.getWidth();

                if (platform == 1)
                {
                    // With width 480 the panel is 368 when getMaxCount is 1, and 480*729/1000 =
                    // 349 otherwise.
                    value = ValueCache.boxInt(screenWidth * 768 / 1000);
                }
                else
                {
                    value = ValueCache.boxInt(screenWidth * 729 / 1000);
                }
                break;
            }
        case 14: 
            {
                int platform = ((Platform) Platform.getInstance()).getMaxCount();
                // Depends on panelWidth. With the figures above, the label is 368/2 = 184 or 349/4
                // = 87.
                int width = panelWidth.getValue();

                if (platform == 1)
                {
                    value = ValueCache.boxInt(width / 2);

                }
                else
                {
                    value = ValueCache.boxInt(width / 4);
                }
                break;
            }
        case 15: 
            {
                // Uses the screen height, despite the variable's name, so the icon width follows
                // the height.
                int screenWidth = ScreenInfo.getHeight();

                int platform = ((Platform) Platform.getInstance()).getMaxCount();
                if (platform == 1)
                {
                    value = ValueCache.boxInt(screenWidth * 96 / 1000);
                }
                else
                {
                    value = ValueCache.boxInt(screenWidth * 162 / 1000);
                }
                break;
            }

        case 18: 
            value = ValueCache.boxInt(getMaxSize() * 83 / 1000);
            break;
        case 64:
            {
                
                int platform = ((Platform) Platform.getInstance()).getMaxCount();
                if (platform == 1)
                {
                    int screenHeight = ScreenInfo.getHeight();
                    value = ValueCache.boxInt(screenHeight * 829 / 1000);
                }
                else
                {
                   
                    // The control fills the screen height minus ScreenInfo.getOffset(); with
                    // getMaxCount 1 it takes 829/1000 of the height.
                    value = ValueCache.boxInt(ScreenInfo.getHeight() - ScreenInfo.getOffset());
                }
            }
           
            break;
        case 23: 
            // Adds 12 pixels to the scaled value, so a max size of 800 gives 83 + 12 = 95.
            value = ValueCache.boxInt(getMaxSize() * 104 / 1000 + 12);
            break;
        case 19: 
        {
            int platform = ((Platform) Platform.getInstance()).getMaxCount();
            int screenWidth = ScreenInfo.getWidth();

            if (platform == 1)
            {
                value = ValueCache.boxInt(screenWidth * 343 / 1000);

            }
            else
            {
                value = ValueCache.boxInt(screenWidth * 312 / 1000);
            }
        }
            break;
        case 20: 
            value = ValueCache.boxInt(getMaxSize() * 60 / 1000);
            break;
        case 21: 
            {
                int screenWidth = ScreenInfo.getWidth();
                int platform = ((Platform) Platform.getInstance()).getMaxCount();

                if (platform == 1)
                {
                    value = ValueCache.boxInt(screenWidth * 81 / 1000);
                }
                else
                {
                    value = ValueCache.boxInt(screenWidth * 75 / 1000);
                }
            }
            break;
        case 26: 
        {
                // The panel width minus a margin on each side, clamped at 0. For example, 368 -
                // 2*18 = 332, and the clamp stops a margin wider than half the panel from giving a
                // negative width.
                int width =panelWidth.getValue()-marginSize.getValue()*2;
                if (width < 0)
                {
                        value = ValueCache.boxInt(0);

                }
                else
                {
                        value = ValueCache.boxInt(width);

                }
                break;
        }
            
        
        case 61: 
            value = ValueCache.boxInt(getMaxSize() * 23 / 1000);
            break;
        case 58: 
        {
            Font buttonFont = BaseStyle.getInstance().getGraphic(1024);
            Font titleFont = BaseStyle.getInstance().getGraphic(35);
            // The footer is one full baseline of graphic 1024 plus a quarter of graphic 35's
            // baseline. Baselines of 20 and 16 give 20 + 4 = 24.
            value = ValueCache.boxInt(buttonFont.getBaseline() + titleFont.getBaseline() / 4);
        }
            break;
        }
        return value;
    }
}
