/*
 * Defines the screen's named sizes as DimensionSpec fields keyed 0 to 28, and resolveCustomValue
 * maps each key to a size computed from ScreenInfo width and height, the platform's display
 * values, or the base class's getMinSize and getMaxSize. Many keys choose a different factor when
 * Platform.getMaxCount() is 1. ListOffsetProvider reads listOffset and SearchButtonSizeProvider
 * reads the two hint widths through getValue.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

public class OneboxSearchLayout extends SizedScreen implements OneboxParams {
    /**
     * Each spec pairs its integer key with this layout, and the key selects the formula in
     * resolveCustomValue.
     */
    public DimensionSpec titleTextSize = new DimensionSpec(ValueCache.boxInt(0),this);
    public DimensionSpec subtitleTextSize = new DimensionSpec(ValueCache.boxInt(1),this);
    public DimensionSpec bodyTextSize = new DimensionSpec(ValueCache.boxInt(2),this);
    public DimensionSpec captionTextSize = new DimensionSpec(ValueCache.boxInt(3),this);

    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(4),this);
    public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(5),this);

    public DimensionSpec rowPaddingSmall = new DimensionSpec(ValueCache.boxInt(6),this);
    public DimensionSpec rowPaddingLarge = new DimensionSpec(ValueCache.boxInt(7),this);

    public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(8),this);
    public DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(9),this);
    public DimensionSpec buttonPadding = new DimensionSpec(ValueCache.boxInt(10),this);

    public DimensionSpec marginSmall = new DimensionSpec(ValueCache.boxInt(11),this);
    public DimensionSpec marginMedium = new DimensionSpec(ValueCache.boxInt(12),this);
    public DimensionSpec marginLarge = new DimensionSpec(ValueCache.boxInt(13),this);

    public DimensionSpec dividerHeight = new DimensionSpec(ValueCache.boxInt(14),this);
    public DimensionSpec cornerRadius = new DimensionSpec(ValueCache.boxInt(15),this);
    public DimensionSpec strokeWidth = new DimensionSpec(ValueCache.boxInt(16),this);

    public DimensionSpec shadowSize = new DimensionSpec(ValueCache.boxInt(17),this);
    public DimensionSpec elevation = new DimensionSpec(ValueCache.boxInt(18),this);

    public DimensionSpec headerHeight = new DimensionSpec(ValueCache.boxInt(19),this);
    public DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(20),this);

    public DimensionSpec searchBoxHeight = new DimensionSpec(ValueCache.boxInt(21),this);
    public DimensionSpec searchBoxWidth = new DimensionSpec(ValueCache.boxInt(22),this);
    public DimensionSpec iconPadding = new DimensionSpec(ValueCache.boxInt(23),this);

    public DimensionSpec listOffset = new DimensionSpec(ValueCache.boxInt(24),this);
    public DimensionSpec mapInset = new DimensionSpec(ValueCache.boxInt(25),this);
    public DimensionSpec hintWidthShort = new DimensionSpec(ValueCache.boxInt(26),this);
    /**
     * hintWidthLong uses key 28 and emptyStateHeight key 27, so keys do not follow declaration
     * order here; changing a key changes which formula a field gets.
     */
    public DimensionSpec hintWidthLong = new DimensionSpec(ValueCache.boxInt(28),this);

    public DimensionSpec emptyStateHeight = new DimensionSpec(ValueCache.boxInt(27),this);

    // sizes are fractions (per 10000) of the screen, by orientation where it matters
    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        // Keys must be Integer objects, as every field above supplies.
        int key = (Integer)spec.getKey();
        switch(key) {
            // Key 0 returns the raw width, autoboxed rather than passed through ValueCache.
            case 0: return ScreenInfo.getWidth();
            // Example with sides 800 and 480: the larger side gives 80 here, key 3 gives
            // 800*660/10000 = 52 after truncation, key 7 gives 8 and key 11 gives 52 + 8 = 60.
            case 1: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth()) / 10);
            // With getMaxCount() 1 the width is scaled by 7900/10000, otherwise by 8000/10000; a
            // width of 480 gives 379 or 384.
            case 2: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(ScreenInfo.getWidth()*7900/10000)
                    : ValueCache.boxInt(ScreenInfo.getWidth()*8000/10000);
            case 3: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*660/10000);
            case 4: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((ScreenInfo.getHeight()*830/10000))
                    : ValueCache.boxInt((ScreenInfo.getHeight()*1230/10000));
            case 5: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(ScreenInfo.getHeight()*800/10000)
                    : ValueCache.boxInt(ScreenInfo.getHeight()*950/10000);
            case 6: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*830/10000);
            case 7: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())/100);
            case 8: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*660/10000);
            case 9: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*660/10000);
            case 10: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*1700/10000);
            case 11: return ValueCache.boxInt(
                    Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*660/10000 +
                            Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())/100);
            case 12: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(ScreenInfo.getHeight()*850/10000)
                    : ValueCache.boxInt(ScreenInfo.getHeight()*1270/10000);
            // From here several keys scale getMinSize() or getMaxSize() instead of the screen
            // sides; keys 14 and 17 box with Integer.valueOf rather than ValueCache.
            case 13: return ValueCache.boxInt((getMaxSize())* 2500/10000);
            case 14: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? Integer.valueOf((getMinSize()) * 4528/10000)
                    : Integer.valueOf((getMaxSize()) * 4667/10000);
            case 15: return ValueCache.boxInt((getMaxSize()) * 625/10000);
            case 16: return ValueCache.boxInt((getMaxSize()) * 937/10000);
            case 17: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? Integer.valueOf((getMinSize()) * 188/10000)
                    : Integer.valueOf((getMaxSize()) * 222/10000);
            case 18: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(ScreenInfo.getWidth()*7200/10000)
                    : ValueCache.boxInt(ScreenInfo.getWidth()*7300/10000);
            case 19: return ValueCache.boxInt(getMaxSize() * 990/10000);
            // Key 20 is a fixed 4 for every screen.
            case 20: return ValueCache.boxInt(4);
            // Keys 21 and 22 scale the platform's getDisplayCount() rather than ScreenInfo.
            case 21: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((((Platform) Platform.getInstance()).getDisplayCount() * 800/10000))
                    : ValueCache.boxInt((((Platform) Platform.getInstance()).getDisplayCount() * 1000/10000));
            case 22: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((((Platform) Platform.getInstance()).getDisplayCount() * 3000/10000))
                    : ValueCache.boxInt((((Platform) Platform.getInstance()).getDisplayCount() * 4200/10000));
            // The test on the larger of getDisplayCount() and getBackend() matters only when
            // getMaxCount() is not 1: 480 or less uses factor 9180 and above 480 uses 9220, while
            // with getMaxCount() 1 both arms use getMinSize()*8290/10000.
            case 23: return Math.max(((Platform) Platform.getInstance()).getDisplayCount(),
                    ((Platform) Platform.getInstance()).getBackend()) <= 480
                    ? ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((getMinSize()*8290/10000))
                    : ValueCache.boxInt((getMaxSize() * 9180/10000))
                    : ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((getMinSize()*8290/10000))
                    : ValueCache.boxInt((getMaxSize() * 9220/10000));
            // Key 24 backs listOffset, which ListOffsetProvider reduces by a widget's width.
            case 24: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt((getMinSize() * 8390/10000))
                    : ValueCache.boxInt((getMaxSize() * 8880/10000));
            case 25: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(getMinSize() * 7258/10000)
                    : ValueCache.boxInt(getMaxSize() * 8222/10000);
            // Keys 26 and 28 back the short and long hint widths; with a larger side of 800 they
            // give 88 and 132.
            case 26: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*1100/10000);
            case 27: return ((Platform) Platform.getInstance()).getMaxCount() == 1
                    ? ValueCache.boxInt(getMinSize()*6500/10000)
                    : ValueCache.boxInt(getMaxSize()*7400/10000);
            case 28: return ValueCache.boxInt(Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth())*1650/10000);
        }
        // Keys outside 0 to 28 fall through to null.
        return null;
    }
}
