/*
 * Supplies pixel sizes for an ad juggler layout, each scaled to the screen. Every public
 * DimensionSpec is built with an integer key and this page as its owner. resolveCustomValue maps
 * that key to a size, taken from one of these sources: a ten-thousandths ratio of the screen width
 * or height, the title bar height, WidgetFactory's cached index, or other specs of this page. Most
 * keys branch on Platform.getMaxCount(), and some also on ScreenInfo.isLargeScreen(). Specs that
 * read other specs resolve them on demand, so those dependencies must not loop back on themselves.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

class AdLayoutPage extends SizedScreen
{

    /**
     * Keys 1 to 27 are each used by exactly one field. The key, not the field name or position,
     * picks the switch case, so sideMargin resolves through case 11 and paddingStart through case
     * 12.
     */
    public DimensionSpec itemWidth = new DimensionSpec(ValueCache.boxInt(1), this);
    public DimensionSpec titleHeight = new DimensionSpec(ValueCache.boxInt(2), this);
    public DimensionSpec topMargin = new DimensionSpec(ValueCache.boxInt(3), this);
    public DimensionSpec bottomMargin = new DimensionSpec(ValueCache.boxInt(4), this);
    public DimensionSpec sideMargin = new DimensionSpec(ValueCache.boxInt(11), this);
    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(5), this);
    public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(6), this);
    public DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(7), this);
    public DimensionSpec labelHeight = new DimensionSpec(ValueCache.boxInt(8), this);
    public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(9), this);
    public DimensionSpec spacing = new DimensionSpec(ValueCache.boxInt(10), this);
    public DimensionSpec paddingStart = new DimensionSpec(ValueCache.boxInt(12), this);
    public DimensionSpec contentHeight = new DimensionSpec(ValueCache.boxInt(13), this);
    public DimensionSpec contentWidth = new DimensionSpec(ValueCache.boxInt(14), this);
    public DimensionSpec fullHeight = new DimensionSpec(ValueCache.boxInt(15), this);
    public DimensionSpec fullWidth = new DimensionSpec(ValueCache.boxInt(16), this);
    public DimensionSpec bodyHeight = new DimensionSpec(ValueCache.boxInt(17), this);
    public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(18), this);
    public DimensionSpec rowSpacing = new DimensionSpec(ValueCache.boxInt(19), this);
    public DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(20), this);
    public DimensionSpec footerSpacing = new DimensionSpec(ValueCache.boxInt(21), this);
    public DimensionSpec columnWidth = new DimensionSpec(ValueCache.boxInt(22), this);
    public DimensionSpec columnSpacing = new DimensionSpec(ValueCache.boxInt(23), this);
    public DimensionSpec listHeight = new DimensionSpec(ValueCache.boxInt(24), this);
    public DimensionSpec listSpacing = new DimensionSpec(ValueCache.boxInt(25), this);
    public DimensionSpec cardHeight = new DimensionSpec(ValueCache.boxInt(26), this);
    public DimensionSpec cardWidth = new DimensionSpec(ValueCache.boxInt(27), this);

    // computes the pixel size for each dimension key declared above
    @Override
    protected Object resolveCustomValue(DimensionSpec dim)
    {
        // The key must be an Integer, as every field above supplies; any other key type fails this
        // cast with ClassCastException.
        int type = ((Integer) dim.getKey()).intValue();
        // Screen height below the title bar. It is computed on every call whatever the key, but
        // only case 17 reads it.
        int statusbar = ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight();
        // Stays null for a key with no case below, so such a key resolves to null.
        Integer res = null;
        switch (type)
        {
        // itemWidth is 45.30% of the screen width when maxCount is 1, 27.97% on large screens, and
        // 47.00% otherwise. For example, a 480-pixel-wide small screen with maxCount 2 gives
        // 480*4700/10000 = 225, because integer division drops the .6.
        case 1:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                // Multiplying before dividing keeps the fraction until the single final
                // truncation; dividing first would round the ratio itself to zero.
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 4530 / 10000);
            }
            else if (ScreenInfo.isLargeScreen())
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 2797 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 4700 / 10000);
            }
            break;
        // titleHeight is 6.70% of the screen height when maxCount is 1 and 10% otherwise; for
        // example, 800 pixels high with maxCount 1 gives 53.
        case 2:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 670 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1000 / 10000);
            }
            break;
        // topMargin is 3.14%, 4.02% or 2.00% of the screen width, chosen by the same maxCount and
        // large-screen tests as itemWidth.
        case 3:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 314 / 10000);
            }
            else if (ScreenInfo.isLargeScreen())
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 402 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 200 / 10000);
            }
            break;
        // bottomMargin is the height left below the title bar after spacing, buttonWidth and
        // sideWidth. It resolves those specs first and can go negative when they add up to more
        // than that height.
        case 4:
            res = ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - spacing.getIntValue() - buttonWidth.getIntValue() - sideWidth.getIntValue());
            break;
        // iconSize is 89% of the screen width when maxCount is 1 and 90% otherwise.
        case 5:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 8900 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9000 / 10000);
            }
            break;
        // buttonHeight is 4.8% of the screen height when maxCount is 1 and 7.2% otherwise.
        case 6:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 480 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 720 / 10000);
            }
            break;
        // buttonWidth is 12% of the screen height on both branches, so maxCount has no effect
        // here; 800 pixels high gives 96.
        case 7:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1200 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1200 / 10000);
            }
            break;
        // labelHeight is 98% of the screen width when maxCount is 1 and 96% otherwise.
        case 8:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9800 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9600 / 10000);
            }
            break;
        // labelWidth scales the platform's getDisplayCount instead of a screen dimension, taking
        // 9% of it when maxCount is 1 and 12% otherwise.
        case 9:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount() * 900 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(((Platform) Platform.getInstance()).getDisplayCount() * 1200 / 10000);
            }
            break;
        // spacing is 8.5%, 9.38% or 12.7% of the screen height; cases 4 and 11 subtract it.
        case 10:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 850 / 10000);
            }
            else if (ScreenInfo.isLargeScreen())
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 938 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1270 / 10000);
            }
            break;
        // sideMargin uses the same subtraction as bottomMargin but without sideWidth. For example,
        // 800 high with a 40-pixel title bar, spacing 101 (800*1270/10000) and buttonWidth 96
        // gives 800-40-101-96 = 563.
        case 11:
            res = ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - spacing.getIntValue() - buttonWidth.getIntValue());
            break;
        // paddingStart is 2.08% of the screen height when maxCount is 1 and 2.82% otherwise.
        case 12:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 208 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 282 / 10000);
            }
            break;
        // contentHeight is 8.5% of the screen height when maxCount is 1 and 12.7% otherwise.
        case 13:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 850 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1270 / 10000);
            }
            break;
        // contentWidth and fullHeight (case 15) share one formula: the screen width less twice
        // WidgetFactory's cached index, for example 480 - 2*8 = 464. fullHeight in turn feeds
        // cases 24 and 25.
        case 14:
            res = ValueCache.boxInt(ScreenInfo.getScreenWidth() - WidgetFactory.getInstance().getCachedIndex() * 2);
            break;
        case 15:
            res = ValueCache.boxInt(ScreenInfo.getScreenWidth() - WidgetFactory.getInstance().getCachedIndex() * 2);
            break;
        // fullWidth is 18.13% of the screen width, with no platform branch.
        case 16:
            res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 1813 / 10000);
            break;
        // Here the test is maxCount == 2, not 1. bodyHeight is then 0.9% of the height below the
        // title bar (760 gives 6), and otherwise 1% of the full screen height.
        case 17:
            if (((Platform) Platform.getInstance()).getMaxCount() == 2)
            {
                res = ValueCache.boxInt(statusbar * 90 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 100 / 10000);
            }
            break;
        // rowHeight is 12.5% of the screen height when maxCount is 1 and 15.62% otherwise;
        // columnWidth is built from it.
        case 18:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1250 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1562 / 10000);
            }
            break;
        // rowSpacing is 15% of the screen height on both branches.
        case 19:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1500 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1500 / 10000);
            }
            break;
        // footerHeight is half the cached index using integer division, so 5 gives 2.
        case 20:
            int factor = 2;

            res = ValueCache.boxInt(WidgetFactory.getInstance().getCachedIndex() / factor);
            break;
        // footerSpacing is a quarter of listSpacing when maxCount is 1 and half of it otherwise,
        // so listSpacing (case 25) is resolved first.
        case 21:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(listSpacing.getIntValue() / 4);
            }
            else
            {
                res = ValueCache.boxInt(listSpacing.getIntValue() / 2);
            }
            break;
        // columnWidth is twice rowHeight less twice the cached index; for example, rowHeight 125
        // and index 8 give 250 - 16 = 234.
        case 22:
            res = ValueCache.boxInt(rowHeight.getIntValue() * 2 - WidgetFactory.getInstance().getCachedIndex() * 2);
            break;
        // columnSpacing is 32.19% of listHeight, which itself resolves fullHeight and, when
        // maxCount is not 1, listSpacing and footerHeight.
        case 23:
            res = ValueCache.boxInt(listHeight.getIntValue() * 3219 / 10000);
            break;
        // listHeight equals fullHeight when maxCount is 1; otherwise it is fullHeight less
        // listSpacing and footerHeight, and nothing stops it going negative.
        case 24:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(fullHeight.getIntValue());
            }
            else
            {
                res = ValueCache.boxInt(fullHeight.getIntValue() - listSpacing.getIntValue() - footerHeight.getIntValue());
            }
            break;
        // listSpacing is fullHeight when maxCount is 1 and otherwise 31.25% of the screen width;
        // for example, 480 wide gives 150.
        case 25:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(fullHeight.getIntValue());
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 3125 / 10000);
            }
            break;
        // cardHeight is 2.5% of the screen height when maxCount is 1 and 1.25% otherwise.
        case 26:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 250 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 125 / 10000);
            }
            break;
        // cardWidth is 15% of the screen height when maxCount is 1 and 13.12% otherwise.
        case 27:
            if (((Platform) Platform.getInstance()).getMaxCount() == 1)
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1500 / 10000);
            }
            else
            {
                res = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1312 / 10000);
            }
            break;
        default:
            break;
        }
        return res;
    }
}
