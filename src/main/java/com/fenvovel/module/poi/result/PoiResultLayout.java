/*
 * Resolves the result screen's layout sizes from the current screen size. Each public
 * DimensionSpec is built with a boxed integer id and this object, and resolveCustomValue switches
 * on that id. Most cases return a fixed share of the screen width, the height or the larger side,
 * with a second share used when the platform's getMaxCount() is not 1. Ids 16, 17 and 32 build on
 * other specs, so they read those specs' values. The examples below assume a 480 by 800 screen.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class PoiResultLayout extends SizedScreen {
    /**
     * The id passed here picks the case in resolveCustomValue. Field order does not follow id
     * order, so find a field's formula by its id, not by its position.
     */
    public DimensionSpec bottomMargin = new DimensionSpec(ValueCache.boxInt(0), this);
    public DimensionSpec topMargin = new DimensionSpec(ValueCache.boxInt(1), this);
    public DimensionSpec listWidth = new DimensionSpec(ValueCache.boxInt(3), this);
    public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(4), this);
    public DimensionSpec headerHeight = new DimensionSpec(ValueCache.boxInt(2), this);
    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(6), this);
    public DimensionSpec iconMargin = new DimensionSpec(ValueCache.boxInt(7), this);
    public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(8), this);
    public DimensionSpec labelHeight = new DimensionSpec(ValueCache.boxInt(9), this);
    public DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(11), this);
    public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(12), this);
    public DimensionSpec dividerHeight = new DimensionSpec(ValueCache.boxInt(13), this);
    public DimensionSpec dividerWidth = new DimensionSpec(ValueCache.boxInt(14), this);
    public DimensionSpec scrollHeight = new DimensionSpec(ValueCache.boxInt(15), this);
    public DimensionSpec scrollWidth = new DimensionSpec(ValueCache.boxInt(16), this);
    public DimensionSpec badgeSize = new DimensionSpec(ValueCache.boxInt(17), this);
    public DimensionSpec badgeMargin = new DimensionSpec(ValueCache.boxInt(18), this);
    public DimensionSpec cardPadding = new DimensionSpec(ValueCache.boxInt(19), this);
    public DimensionSpec cardSpacing = new DimensionSpec(ValueCache.boxInt(20), this);
    public DimensionSpec cardWidth = new DimensionSpec(ValueCache.boxInt(21), this);
    public DimensionSpec cardHeight = new DimensionSpec(ValueCache.boxInt(22), this);
    public DimensionSpec thumbSize = new DimensionSpec(ValueCache.boxInt(23), this);
    public DimensionSpec thumbMargin = new DimensionSpec(ValueCache.boxInt(24), this);
    public DimensionSpec textSize = new DimensionSpec(ValueCache.boxInt(26), this);
    public DimensionSpec textMargin = new DimensionSpec(ValueCache.boxInt(27), this);
    public DimensionSpec subtitleSize = new DimensionSpec(ValueCache.boxInt(28), this);
    public DimensionSpec subtitleMargin = new DimensionSpec(ValueCache.boxInt(29), this);
    public DimensionSpec actionWidth = new DimensionSpec(ValueCache.boxInt(30), this);
    public DimensionSpec actionHeight = new DimensionSpec(ValueCache.boxInt(31), this);
    public DimensionSpec actionMargin = new DimensionSpec(ValueCache.boxInt(32), this);
    public DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(33), this);
    public DimensionSpec footerMargin = new DimensionSpec(ValueCache.boxInt(34), this);
    public DimensionSpec addressHeight = new DimensionSpec(ValueCache.boxInt(35), this);
    public DimensionSpec addressWidth = new DimensionSpec(ValueCache.boxInt(36), this);
    public DimensionSpec addressMargin = new DimensionSpec(ValueCache.boxInt(37), this);
    public DimensionSpec phoneHeight = new DimensionSpec(ValueCache.boxInt(38), this);
    /**
     * phoneWidth uses id 25, out of sequence, so it resolves through case 25, a share of the
     * larger screen side.
     */
    public DimensionSpec phoneWidth = new DimensionSpec(ValueCache.boxInt(25), this);
    public DimensionSpec ratingWidth = new DimensionSpec(ValueCache.boxInt(ValueCache.boxInt(39).intValue()), this);
    public DimensionSpec ratingHeight = new DimensionSpec(ValueCache.boxInt(ValueCache.boxInt(40).intValue()), this);
    public DimensionSpec ratingMargin = new DimensionSpec(ValueCache.boxInt(ValueCache.boxInt(41).intValue()), this);

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        // The id is read back as an Integer. An id that matches no case leaves value null, and
        // null is returned. Ids 5 and 10 have neither a field nor a case.
        int type = (Integer) spec.getId();
        Integer value = null;
        int width = ScreenInfo.getScreenWidth();
        int height = ScreenInfo.getScreenHeight();
        // Most cases choose their branch by whether size is 1. Cases 1, 12, 38 and 40 call
        // getMaxCount() again for the same test.
        int size = ((Platform) Platform.getInstance()).getMaxCount();
        switch (type) {
            case 0:
                // The larger side over 10: 800 gives 80.
                int base = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
                value = ValueCache.boxInt(base / 10);
                break;
            case 1:
                // Integer division drops the fraction: 480*9800/10000 gives 470 when the count is
                // 1, and 480*9600/10000 gives 460 otherwise.
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9800 / 10000);
                } else {
                    value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9600 / 10000);
                }
                break;
            case 2:
                if (size == 1) {
                    value = ValueCache.boxInt(width * 2 / 10);
                } else {
                    // Multiplying before dividing keeps the fraction until the last step. Here
                    // 480*33/100 gives 158, while 480/100*33 would give only 132.
                    value = ValueCache.boxInt(width * 33 / 100);
                }
                break;
            case 3:
                if (size == 1) {
                    // This gives 378 or 398 for a width of 480. This value is listWidth (id 3),
                    // which case 32 averages with actionWidth.
                    value = ValueCache.boxInt(width * 7880 / 10000);
                } else {
                    value = ValueCache.boxInt(width * 8300 / 10000);
                }
                break;
            case 4:
                // The same 660/10000 share of the larger side as cases 27 and 28: 800 gives 52.
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 660 / 10000);
                break;
            case 6:
                if (size == 1) {
                    // Per-mille shares of the width: 480 gives 7 when the count is 1 and 6
                    // otherwise.
                    value = ValueCache.boxInt(width * 15 / 1000);
                } else {
                    value = ValueCache.boxInt(width * 13 / 1000);
                }
                break;
            case 7:
                if (size == 1) {
                    // Shares of the height: 800 gives 36 or 61.
                    value = ValueCache.boxInt(height * 460 / 10000);
                } else {
                    value = ValueCache.boxInt(height * 767 / 10000);
                }
                break;
            case 8:
                if (size == 1) {
                    // labelWidth (id 8) comes out as 183 or 126 for a width of 480. Cases 16 and
                    // 17 scale this result.
                    value = ValueCache.boxInt(width * 3825 / 10000);
                } else {
                    value = ValueCache.boxInt(width * 2625 / 10000);
                }
                break;
            case 9:
                if (size == 1) {
                    value = ValueCache.boxInt(width * 4795 / 10000);
                } else {
                    value = ValueCache.boxInt(width * 6095 / 10000);
                }
                break;
            case 11:
                if (size == 1) {
                    // Cases 11 and 12 use the same formula: 48 or 80 for a height of 800.
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 600 / 10000);
                } else {
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1000 / 10000);
                }
                break;
            case 12:
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 600 / 10000);
                } else {
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1000 / 10000);
                }
                break;
            case 13:
                if (size == 1) {
                    // Per-mille shares of the height, as in cases 14, 15 and 19: 800 gives 62 when
                    // the count is 1 and 104 otherwise.
                    value = ValueCache.boxInt(height * 78 / 1000);
                } else {
                    value = ValueCache.boxInt(height * 130 / 1000);
                }
                break;
            case 14:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 80 / 1000);
                } else {
                    value = ValueCache.boxInt(height * 95 / 1000);
                }
                break;
            case 15:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 83 / 1000);
                } else {
                    value = ValueCache.boxInt(height * 98 / 1000);
                }
                break;
            case 16:
                if (size == 1) {
                    // This depends on labelWidth, so that spec's branch applies as well:
                    // 183*80/100 gives 146 when the count is 1, and 126*85/100 gives 107
                    // otherwise.
                    value = ValueCache.boxInt(labelWidth.getValue() * 80 / 100);
                } else {
                    value = ValueCache.boxInt(labelWidth.getValue() * 85 / 100);
                }
                break;
            case 17:
                if (size == 1) {
                    // Also a share of labelWidth: 36 or 18 for the two branches.
                    value = ValueCache.boxInt(labelWidth.getValue() * 20 / 100);
                } else {
                    value = ValueCache.boxInt(labelWidth.getValue() * 15 / 100);
                }
                break;
            case 18:
                // Fixed at 3, whatever the screen size.
                value = ValueCache.boxInt(3);
                break;
            case 19:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 60 / 1000);
                } else {
                    value = ValueCache.boxInt(height * 80 / 1000);
                }
                break;
            case 20:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 15 / 100);
                break;
            case 21:
                // Two thirds of the smaller side: 480 gives 320.
                value = ValueCache.boxInt(Math.min(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 2 / 3);
                break;
            case 22:
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth() / 3);
                break;
            case 23:
                if (size == 1) {
                    value = ValueCache.boxInt(width * 40 / 100);
                } else {
                    value = ValueCache.boxInt(width * 25 / 100);
                }
                break;
            case 24:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 8 / 100);
                } else {
                    value = ValueCache.boxInt(height * 12 / 100);
                }
                break;
            case 25:
                int screenSize = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
                if (size == 1) {
                    // An 800 larger side gives 184 when the count is 1 and 168 otherwise.
                    value = ValueCache.boxInt(screenSize * 2300 / 10000);
                } else {
                    value = ValueCache.boxInt(screenSize * 2100 / 10000);
                }
                break;
            case 26:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 100);
                break;
            case 27:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 660 / 10000);
                break;
            case 28:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 660 / 10000);
                break;
            case 29:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) * 1800 / 10000);
                break;
            case 30:
                int margin = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
                // The sum of the case 26 and case 27 formulas: 800/100 + 800*660/10000 = 8 + 52 =
                // 60.
                value = ValueCache.boxInt(margin / 100 + margin * 660 / 10000);
                break;
            case 31:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 100);
                break;
            case 32:
                // Addition binds tighter than the shift, so this is (listWidth + actionWidth)
                // halved. With ids 3 and 30 at 398 and 60, 458 >> 1 gives 229.
                value = ValueCache.boxInt(listWidth.getValue() + actionWidth.getValue() >> 1);
                break;
            case 33:
                // The full screen width, the same as case 41.
                value = ValueCache.boxInt(width);
                break;
            case 34:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 13 / 100);
                } else {
                    value = ValueCache.boxInt(height * 15 / 100);
                }
                break;
            case 35:
                if (size == 1) {
                    // The search bar's width: a share of the screen's width in either orientation.
                    value = ValueCache.boxInt(width * 96 / 100);
                } else {
                    // Both branches give 96 percent of the width: 480 gives 460.
                    value = ValueCache.boxInt(width * 96 / 100);
                }
                break;
            case 36:
                if (size == 1) {
                    value = ValueCache.boxInt(height * 10 / 100);
                } else {
                    value = ValueCache.boxInt(height * 12 / 100);
                }
                break;
            case 37:
                if (size == 1) {
                    // Gives 240 or 158 for a width of 480.
                    value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 100);
                } else {
                    value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 33 / 100);
                }
                break;
            case 38:
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 15 / 100);
                } else {
                    value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 20 / 100);
                }
                break;
            case 39:
                value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 100);
                break;
            case 40:
                if (((Platform) Platform.getInstance()).getMaxCount() == 1) {
                    // Built on the inherited getMinSize() when the count is 1 and on getMaxSize()
                    // otherwise, instead of on ScreenInfo.
                    value = ValueCache.boxInt(getMinSize() * 7258 / 10000);
                } else {
                    value = ValueCache.boxInt(getMaxSize() * 8222 / 10000);
                }
                break;
            case 41:
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth());
                break;
        }

        // Returns the boxed pixel value, or null for an id that matches no case.
        return value;
    }
}
