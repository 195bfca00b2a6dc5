/*
 * Turns numeric keys into pixel sizes for the favorites screens. Each public DimensionSpec field
 * is built with a boxed key and this spec, and resolveCustomValue maps that key to a boxed int
 * computed from the current ScreenInfo width or height. Most keys choose between two ratios: the
 * first when the platform's getMaxCount() returns 1, the second otherwise. Keys 4 and 18 also
 * split the second case on isSmallScreen(). Ratios are written as a product divided by 1000 or
 * 10000, so integer division truncates each result.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class FavoriteLayoutSpec extends com.fenvovel.mvc.SizedScreen {
    public FavoriteLayoutSpec() {
        super();
    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        Object obj = null;
        // The key is unboxed as an Integer, and a key outside 1 to 30 leaves obj null, which is
        // returned. ScreenInfo is read on each call, so the value reflects the screen size at the
        // time of the call.
        switch (((Integer) spec.getKey()).intValue()) {
            // With width 480, the result is 480*750/1000 = 360 when getMaxCount() is 1, and
            // otherwise 480*760/1000 = 364.8, truncated to 364.
            case 1:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 750 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 760 / 1000);
                break;
            // Width 480 gives 57 (57.6 truncated) when getMaxCount() is 1, and 38 (38.4)
            // otherwise.
            case 2:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 120 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 80 / 1000);
                break;
            // Width 480 gives 14 (14.4) or 9 (9.6).
            case 3:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 30 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 20 / 1000);
                break;
            // Three outcomes, with the getMaxCount() test taking precedence over the small-screen
            // test: 85/1000 of the height when it is 1, otherwise 938/10000 on small screens and
            // 127/1000 elsewhere. Height 800 gives 68, 75 (75.04) or 101 (101.6).
            case 4:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 85 / 1000) : ScreenInfo
                        .isSmallScreen() ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 938 / 10000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 127 / 1000);
                break;
            case 5:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 938 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 958 / 1000);
                break;
            // A single ratio for every platform: a tenth of the height, which is 80 for height
            // 800.
            case 6:
                obj = ValueCache
                        .boxInt(ScreenInfo.getHeight() * 100 / 1000);
                break;
            case 7:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 100 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 150 / 1000);
                break;
            case 8:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 100 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 70 / 1000);
                break;
            case 9:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 770 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 850 / 1000);
                break;
            // The full screen width, unscaled.
            case 10:
                obj = ValueCache
                        .boxInt(ScreenInfo.getWidth());
                break;
            // The same ratios as key 4 but without the small-screen split, so height 800 gives 68
            // or 101.
            case 11:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 85 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 127 / 1000);
                break;
            // Height 800 gives 46 (46.4) or 65 (65.6).
            case 12:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 58 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 82 / 1000);
                break;
            // Both branches give a fifth of the width, so the platform test does not change the
            // result: 96 for width 480.
            case 13:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 200 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 200 / 1000);
                break;
            case 14:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 850 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 880 / 1000);
                break;
            case 15:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 130 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 100 / 1000);
                break;
            case 16:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 70 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 50 / 1000);
                break;
            case 17:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 100 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 70 / 1000);
                break;
            // A height ratio minus ScreenInfo.getTopOffset(). With height 800 and offset 40: 588 -
            // 40 = 548 when getMaxCount() is 1. On small screens, 800*6332/10000 = 506 (from
            // 506.56), minus 40 plus 1, gives 467. Elsewhere, 480 - 40 = 440.
            case 18:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 735 / 1000 - ScreenInfo
                                .getTopOffset()) : ScreenInfo
                        .isSmallScreen() ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 6332 / 10000 - ScreenInfo
                                .getTopOffset() + 1) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 600 / 1000 - ScreenInfo
                                .getTopOffset());
                break;
            case 19:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 100 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 150 / 1000);
                break;
            case 20:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 30 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 20 / 1000);
                break;
            case 21:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 180 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 120 / 1000);
                break;
            // Width 480 gives 312 or 336.
            case 22:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 650 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 700 / 1000);
                break;
            // Both branches are a tenth of the height.
            case 23:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 100 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 100 / 1000);
                break;
            case 24:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 20 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 30 / 1000);
                break;
            case 25:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 65 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 105 / 1000);
                break;
            // Height 800 gives 104 or 152.
            case 26:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 130 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 190 / 1000);
                break;
            // Both branches give 320/1000 of the width: 153 for width 480 (153.6 truncated).
            case 27:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getWidth() * 320 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getWidth() * 320 / 1000);
                break;
            // No platform test here: 5 percent of the width, which is 24 for width 480.
            case 28:
                obj = ValueCache.boxInt(ScreenInfo.getWidth() * 50 / 1000);
                break;
            // Height 800 gives 56 or 72 (72.8 truncated).
            case 29:
                obj = (((Platform) Platform.getInstance()).getMaxCount() == 1) ? ValueCache
                        .boxInt(ScreenInfo.getHeight() * 70 / 1000) : ValueCache
                        .boxInt(ScreenInfo.getHeight() * 91 / 1000);
                break;
            // Scales the larger of height and width, so the value stays the same when the screen
            // rotates. For 800 by 480 the larger side is 800, giving 40 on small screens (50/1000)
            // and 52 otherwise (65/1000).
            case 30: {
                int max = Math
                        .max(ScreenInfo.getHeight(), ScreenInfo.getWidth());
                obj = (ScreenInfo.isSmallScreen()) ? ValueCache
                        .boxInt(max * 50 / 1000) : ValueCache
                        .boxInt(max * 65 / 1000);
            }
            break;
        }

        return obj;
    }

    /**
     * Each field's boxed key matches a case in resolveCustomValue, and this spec is passed as the
     * resolver. The field names are labels only; the value comes from the matching case.
     */
    public DimensionSpec wideMargin = new DimensionSpec(
            ValueCache.boxInt(1), this);
    public DimensionSpec topMargin = new DimensionSpec(
            ValueCache.boxInt(2), this);
    public DimensionSpec smallMargin = new DimensionSpec(
            ValueCache.boxInt(3), this);
    public DimensionSpec rowHeight = new DimensionSpec(
            ValueCache.boxInt(4), this);
    public DimensionSpec contentWidth = new DimensionSpec(
            ValueCache.boxInt(5), this);
    public DimensionSpec iconSize = new DimensionSpec(
            ValueCache.boxInt(6), this);
    public DimensionSpec itemHeight = new DimensionSpec(
            ValueCache.boxInt(7), this);
    public DimensionSpec buttonWidth = new DimensionSpec(
            ValueCache.boxInt(8), this);
    public DimensionSpec bodyWidth = new DimensionSpec(
            ValueCache.boxInt(9), this);
    /**
     * Resolves through key 10 to the full, unscaled width.
     */
    public DimensionSpec screenWidth2 = new DimensionSpec(ValueCache
            .boxInt(10), this);
    public DimensionSpec labelHeight = new DimensionSpec(ValueCache
            .boxInt(11), this);
    public DimensionSpec dividerHeight = new DimensionSpec(ValueCache
            .boxInt(12), this);
    public DimensionSpec innerPadding = new DimensionSpec(ValueCache
            .boxInt(13), this);
    public DimensionSpec textWidth = new DimensionSpec(ValueCache
            .boxInt(14), this);
    public DimensionSpec iconPadding = new DimensionSpec(ValueCache
            .boxInt(15), this);
    public DimensionSpec hintHeight = new DimensionSpec(ValueCache
            .boxInt(16), this);
    public DimensionSpec subtitleHeight = new DimensionSpec(ValueCache
            .boxInt(17), this);
    /**
     * Despite its name, this resolves through key 18 to the height-based value minus the top
     * offset.
     */
    public DimensionSpec rightOffset = new DimensionSpec(ValueCache
            .boxInt(18), this);
    public DimensionSpec lineSpacing = new DimensionSpec(ValueCache
            .boxInt(19), this);
    public DimensionSpec smallPadding = new DimensionSpec(ValueCache
            .boxInt(20), this);
    public DimensionSpec thumbSize = new DimensionSpec(ValueCache
            .boxInt(21), this);
    public DimensionSpec titleWidth = new DimensionSpec(ValueCache
            .boxInt(22), this);
    public DimensionSpec footerHeight = new DimensionSpec(ValueCache
            .boxInt(23), this);
    public DimensionSpec borderWidth = new DimensionSpec(ValueCache
            .boxInt(24), this);
    public DimensionSpec shadowSize = new DimensionSpec(ValueCache
            .boxInt(25), this);
    public DimensionSpec arrowWidth = new DimensionSpec(ValueCache
            .boxInt(26), this);
    public DimensionSpec headerWidth = new DimensionSpec(ValueCache
            .boxInt(27), this);
    public DimensionSpec fontSize = new DimensionSpec(ValueCache
            .boxInt(28), this);
    public DimensionSpec cellSpacing = new DimensionSpec(ValueCache
            .boxInt(29), this);
    /**
     * Key 30 is the only value taken from the larger screen side.
     */
    public DimensionSpec dialogMaxSize = new DimensionSpec(ValueCache
            .boxInt(30), this);
}
