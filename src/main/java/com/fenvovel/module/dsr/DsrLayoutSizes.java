/*
 * Computes Dsr screen sizes on demand. Each public DimensionSpec is built with this object and a
 * boxed key from 1 to 8, and resolveCustomValue turns that key into a boxed pixel size. Values
 * come from the screen size, the baseline or line height of font 1003, a localized string's width,
 * or the mic icon's height. Several of them depend on whether the platform's getMaxCount() is 1.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

/**
 * Layout sizes for the Dsr screen
 */
class DsrLayoutSizes extends SizedScreen {
    /**
     * Keys follow declaration order, 1 for primarySize through 8 for paddingSize, and the switch
     * below must use the same numbers.
     */
    public DimensionSpec primarySize = new DimensionSpec(ValueCache.boxInt(1), this);
    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(2), this);
    public DimensionSpec labelSize = new DimensionSpec(ValueCache.boxInt(3), this);
    public DimensionSpec spacingSize = new DimensionSpec(ValueCache.boxInt(4), this);
    public DimensionSpec secondarySize = new DimensionSpec(ValueCache.boxInt(5), this);
    public DimensionSpec borderSize = new DimensionSpec(ValueCache.boxInt(6), this);
    public DimensionSpec marginSize = new DimensionSpec(ValueCache.boxInt(7), this);
    public DimensionSpec paddingSize = new DimensionSpec(ValueCache.boxInt(8), this);

    /**
     * resolve the size value of a spec
     * @param spec a spec used to resolve the value. The spec key is an Integer
     * @return the size, or null for an unknown key
     */
    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        Object result = null;
        // Casts the key to Integer, so every spec passed in needs an Integer key.
        switch (((Integer) spec.getKey()).intValue()) {
            case 1:
                // The meter's width. Multiplies before dividing to limit truncation. A width of 800
                // gives 640.
                result = ValueCache.boxInt(ScreenInfo.getWidth() * 4 / 5);
                break;

            // Keys 2 and 5 both give the baseline of font 1003.
            case 2:
                Font labelGraphic = BaseStyle.getInstance().getGraphic(1003);
                result = ValueCache.boxInt(labelGraphic.getBaseline());
                break;

            // Width of string 15001 plus half a line height of padding on each side. Example: a
            // line height of 20 gives p = 10, so a 60-pixel string gives 80.
            case 3:
                String some = ResourceManager.getInstance().getStrings().lookupString(15001, "dsr");
                Font commandGraphic = BaseStyle.getInstance().getGraphic(1003);
                int p = commandGraphic.getLineHeight() / 2;
                int width = p + commandGraphic.stringWidth(some) + p;
                result = ValueCache.boxInt(width);
                break;

            case 4:
                // Integer division rounds down: a baseline of 15 gives 10 when getMaxCount() is 1,
                // and 1 otherwise.
                boolean smallScreen = (((Platform) Platform.getInstance()).getMaxCount() == 1);
                if (smallScreen) {
                    result = ValueCache.boxInt(BaseStyle.getInstance().getGraphic(1003).getBaseline() * 2 / 3);
                } else {
                    result = ValueCache.boxInt(BaseStyle.getInstance().getGraphic(1003).getBaseline() * 1 / 10);
                }
                break;

            case 5:
                Font secondGraphic = BaseStyle.getInstance().getGraphic(1003);
                result = ValueCache.boxInt(secondGraphic.getBaseline());
                break;

            case 8:
                // One eighth of the screen width, so a width of 800 gives 100.
                result = ValueCache.boxInt(ScreenInfo.getWidth() / 8);
                break;

            case 6:
                // Height of the unfocused mic icon, using the landscape image unless getMaxCount()
                // is 1.
                int basic = IconLoader.hugeMicIconUnfocused.getImage().getHeight();
                boolean smallScreen2 = (((Platform) Platform.getInstance()).getMaxCount() == 1);
                if (!smallScreen2) {
                    basic = IconLoader.hugeMicIconLandscapeUnfocused.getImage().getHeight();
                }
                result = ValueCache.boxInt(basic);
                break;

            case 7:
                boolean isSmallScreen = ((Platform) Platform.getInstance()).getMaxCount() == 1;
                if (isSmallScreen) {
                    // The popup's height above the buttons: a height of 480 gives 320 on small
                    // screens and 326 (68%) otherwise.
                    result = ValueCache.boxInt(ScreenInfo.getHeight() * 2 / 3);
                } else {
                    result = ValueCache.boxInt(ScreenInfo.getHeight() * 68 / 100);
                }
        }

        return result;
    }
}
