/*
 * Computes pixel sizes for the favorite editor: each public DimensionSpec is built with an integer
 * key and this screen, and resolveCustomValue maps that key to a boxed int. Most sizes are
 * thousandths of the current screen height or width. A second ratio is used when Platform's
 * getMaxCount() is not 1, and for keys 1 and 10 a third applies on a small screen. Key 42 sums
 * several other specs, so it depends on their cases. Every key declared by a field here has a
 * case; any other key yields null.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

class FavoriteEditorLayout extends SizedScreen {
    public DimensionSpec headerLabel = new DimensionSpec(ValueCache.boxInt(40), this);

    public DimensionSpec topGap = new DimensionSpec(ValueCache.boxInt(1), this);

    public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(2), this);

    public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(3), this);

    public DimensionSpec leftPanel = new DimensionSpec(ValueCache.boxInt(4), this);

    public DimensionSpec nameField = new DimensionSpec(ValueCache.boxInt(6), this);

    public DimensionSpec addressField = new DimensionSpec(ValueCache.boxInt(7),
            this);

    public DimensionSpec separatorGap = new DimensionSpec(ValueCache.boxInt(8),
            this);

    public DimensionSpec mapButton = new DimensionSpec(ValueCache.boxInt(9), this);

    public DimensionSpec bottomGap = new DimensionSpec(ValueCache.boxInt(10), this);

    public DimensionSpec contentPanel = new DimensionSpec(ValueCache.boxInt(11),
            this);

    public DimensionSpec marginRight = new DimensionSpec(ValueCache.boxInt(12),
            this);

    public DimensionSpec buttonRow = new DimensionSpec(ValueCache.boxInt(13), this);

    public DimensionSpec saveButton = new DimensionSpec(ValueCache.boxInt(14), this);

    public DimensionSpec cancelButton = new DimensionSpec(ValueCache.boxInt(15),
            this);

    public DimensionSpec spacer = new DimensionSpec(ValueCache.boxInt(16), this);

    public DimensionSpec listArea = new DimensionSpec(ValueCache.boxInt(17), this);

    public DimensionSpec deleteButton = new DimensionSpec(ValueCache.boxInt(18),
            this);

    public DimensionSpec dividerLine = new DimensionSpec(ValueCache.boxInt(19),
            this);

    public DimensionSpec iconMargin = new DimensionSpec(ValueCache.boxInt(20), this);

    public DimensionSpec iconPadding = new DimensionSpec(ValueCache.boxInt(21),
            this);

    public DimensionSpec textArea = new DimensionSpec(ValueCache.boxInt(22), this);

    public DimensionSpec smallGap = new DimensionSpec(ValueCache.boxInt(24), this);

    public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(25), this);

    public DimensionSpec valueWidth = new DimensionSpec(ValueCache.boxInt(26), this);

    public DimensionSpec tabBar = new DimensionSpec(ValueCache.boxInt(27), this);

    public DimensionSpec tabGap = new DimensionSpec(ValueCache.boxInt(28), this);

    public DimensionSpec headerHeight = new DimensionSpec(ValueCache.boxInt(29),
            this);

    public DimensionSpec footerArea = new DimensionSpec(ValueCache.boxInt(30), this);

    public DimensionSpec scrollBar = new DimensionSpec(ValueCache.boxInt(31), this);

    public DimensionSpec scrollArea = new DimensionSpec(ValueCache.boxInt(32), this);

    public DimensionSpec hintLabel = new DimensionSpec(ValueCache.boxInt(33), this);

    public DimensionSpec hintArea = new DimensionSpec(ValueCache.boxInt(34), this);

    public DimensionSpec backgroundPanel = new DimensionSpec(
            ValueCache.boxInt(35), this);

    public DimensionSpec shadowLine = new DimensionSpec(ValueCache.boxInt(36), this);

    public DimensionSpec toolbar = new DimensionSpec(ValueCache.boxInt(37), this);

    public DimensionSpec menuHeight = new DimensionSpec(ValueCache.boxInt(38), this);

    public DimensionSpec menuGap = new DimensionSpec(ValueCache.boxInt(39), this);

    public DimensionSpec footnote = new DimensionSpec(ValueCache.boxInt(41), this);

    public DimensionSpec totalHeight = new DimensionSpec(ValueCache.boxInt(42),
            this);

    /**
     * Longer screen side, read once in the constructor and used only by key 42. That key therefore
     * uses the sides as they were when the layout was built, while the other cases read ScreenInfo
     * on every call.
     */
    int maxScreenSide;

    public FavoriteEditorLayout() {
        maxScreenSide = Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth());
    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        // Integer arithmetic multiplies before dividing, so results truncate: 938/10000 of 480
        // gives 45, not 45.02.
        switch (((Integer) spec.getKey()).intValue()) {
        default:
            break;

        // Three-way: 10% of height when getMaxCount() is 1, else 9.38% on a small screen, else
        // 13%. Heights 800, 480 and 480 give 80, 45 and 62. This is topGap, also subtracted by
        // FavoriteEditorWidthProvider.
        case 1:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 100) / 1000)
                    : ScreenInfo.isSmallScreen() ? ValueCache
                            .boxInt((ScreenInfo.getScreenHeight() * 938) / 10000)
                            : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 130) / 1000);

        // 94% of width in every mode; width 480 gives 451.
        case 2:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 940) / 1000);

        // Both branches scale 44 against a reference height, 800 or 480, so those heights give
        // exactly 44.
        case 3:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 44) / 800)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 44) / 480);

        // 75% or 67% of height; 800 gives 600, 480 gives 321.
        case 4:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 750) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 670) / 1000);

        // 43% of width in every mode; 480 gives 206.
        case 11:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 430) / 1000);

        // 5% of width, the same ratio as key 28; 480 gives 24.
        case 12:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 50) / 1000);

        // 15% of height unless getMaxCount() is not 1 and the screen is not small, then 20%. 800
        // gives 120, and a non-small 480 gives 96. This is bottomGap, also subtracted by
        // FavoriteEditorWidthProvider.
        case 10:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 150) / 1000)
                    : ScreenInfo.isSmallScreen() ? ValueCache
                            .boxInt((ScreenInfo.getScreenHeight() * 150) / 1000)
                            : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 200) / 1000);

        // Keys 13, 14 and 18 share this formula: 20% or 25% of height, so 800 gives 160 and 480
        // gives 120.
        case 13:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 200) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 250) / 1000);

        case 14:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 200) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 250) / 1000);

        // Width-based, with the larger ratio when getMaxCount() is 1: 30% against 21%. Width 480
        // gives 144 and width 800 gives 168.
        case 15:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 300) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 210) / 1000);

        // 3% of width; 480 gives 14 after truncation.
        case 16:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 30) / 1000);

        // Scaled against reference widths 480 and 800, so those widths give 464 and 680.
        case 17:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 464) / 480)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 680) / 800);

        case 18:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 200) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 250) / 1000);

        // 13% or 19% of height, the same as key 26; 800 gives 104, 480 gives 91.
        case 19:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 130) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 190) / 1000);

        // 90% of width; 480 gives 432.
        case 6:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 900) / 1000);

        // 40% or 36% of height; 800 gives 320, 480 gives 172.
        case 7:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 400) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 360) / 1000);

        // 10.5% or 15% of height; 800 gives 84, 480 gives 72.
        case 8:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 105) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 150) / 1000);

        // Width-based, 79% or 82.5%; 480 gives 379, 800 gives 660.
        case 9:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 790) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 825) / 1000);

        // Keys 20 and 21 match: 6% or 10% of height, giving 48 at heights 800 and 480
        // respectively.
        case 20:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 60) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 100) / 1000);

        case 21:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 60) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 100) / 1000);

        // 20% or 28% of height; 800 gives 160, 480 gives 134.
        case 22:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 200) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 280) / 1000);

        // 2% or 3% of height; 800 gives 16, 480 gives 14. Added once into key 42.
        case 24:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 20) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 30) / 1000);

        // 6.5% or 10.5% of height; 800 gives 52, 480 gives 50.
        case 25:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 65) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 105) / 1000);

        case 26:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 130) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 190) / 1000);

        // Width-based, 37.5% or 35%; 480 gives 180, 800 gives 280.
        case 27:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 375) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 350) / 1000);

        case 28:
            return ValueCache.boxInt((ScreenInfo.getScreenWidth() * 50) / 1000);

        // Like key 3, scaled against reference heights 800 and 480, which give 85 and 75. This
        // value opens the key 42 sum.
        case 29:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 85) / 800)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 75) / 480);

        // 94% or 95% of width; 480 gives 451, 800 gives 760.
        case 30:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 940) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 950) / 1000);

        // 25% or 16.5% of width; 480 gives 120, 800 gives 132.
        case 31:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 250) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 165) / 1000);

        // 95% or 96% of width; 480 gives 456, 800 gives 768.
        case 32:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 950) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 960) / 1000);

        // 7% or 9.1% of height; 800 gives 56, 480 gives 43.
        case 33:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 70) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 91) / 1000);

        // 17% or 25% of height; 800 gives 136, 480 gives 120.
        case 34:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 170) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 250) / 1000);

        // Same ratios as key 40: 65% or 70% of width; 480 gives 312, 800 gives 560.
        case 35:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 650) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 700) / 1000);

        // Both branches compute 10% of height, so getMaxCount() makes no difference; 800 gives 80.
        case 36:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 100) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 100) / 1000);

        // 13% or 18% of height; 800 gives 104, 480 gives 86.
        case 37:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 130) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 180) / 1000);

        // The only case that adds the status bar height, plus 15/800 or 38/480 of the height. At
        // those reference heights it is the status bar plus 15 or plus 38.
        case 38:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt(ScreenInfo.getStatusBarHeight() + (ScreenInfo.getScreenHeight() * 15)
                            / 800)
                    : ValueCache.boxInt(ScreenInfo.getStatusBarHeight()
                            + (ScreenInfo.getScreenHeight() * 38) / 480);

        // 4% or 6% of height; 800 gives 32, 480 gives 28.
        case 39:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 40) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 60) / 1000);

        case 40:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenWidth() * 650) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenWidth() * 700) / 1000);

        // 1.6% or 2.5% of height; 800 and 480 both give 12. Counted twice in key 42.
        case 41:
            return ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache
                    .boxInt((ScreenInfo.getScreenHeight() * 16) / 1000)
                    : ValueCache.boxInt((ScreenInfo.getScreenHeight() * 25) / 1000);

        // Sums keys 29, 3, 24, 37 and 26, WidgetFactory's cached index, 15/480 and 10/480 of the
        // longer side (each truncated separately), twice key 41, and 10. With getMaxCount() 1,
        // height 800 and width 480: 85 + 44 + 16 + 104 + 104 + 25 + 16 + 24 + 10 = 428, plus the
        // cached index.
        case 42:
            return headerHeight.getIntValue()
                            + iconSize.getIntValue()
                            + smallGap.getIntValue()
                            + toolbar.getIntValue()
                            + valueWidth.getIntValue()
                            + WidgetFactory.getInstance().getCachedIndex() * 2 / 2
                            + ((maxScreenSide * 15) / 480)
                            + ((maxScreenSide * 10) / 480) + footnote.getIntValue() * 2
                            + 10;
        }
        // Reached only by keys without a case, since the leading default just breaks out of the
        // switch.
        return null;
    }
}
