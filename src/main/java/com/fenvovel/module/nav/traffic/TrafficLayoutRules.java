/*
 * Defines the traffic screen's layout dimensions as DimensionSpec fields keyed by small integers,
 * and resolveCustomValue computes each one. Most values are a per-mille or percent fraction of
 * getMaxSize, getMinSize or the raw screen width or height, so they scale with the device. Some
 * keys build on other specs: key 11 uses the specs for keys 19, 22 and 21 and the inherited
 * sideWidth, key 13 uses primaryWidth and key 39, and key 33 uses key 32. Keys without a case
 * resolve to null.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

class TrafficLayoutRules extends SizedScreen {
    /**
     * Each spec pairs its key with this object as resolver, so a field's key must match a case in
     * resolveCustomValue for it to get a value.
     */
    public DimensionSpec iconWidth = new DimensionSpec(
            ValueCache.boxInt(1), this);

    public DimensionSpec iconHeight = new DimensionSpec(
            ValueCache.boxInt(2), this);

    public DimensionSpec iconPadding = new DimensionSpec(
            ValueCache.boxInt(3), this);

    public DimensionSpec textSize = new DimensionSpec(
            ValueCache.boxInt(5), this);

    public DimensionSpec textPadding = new DimensionSpec(
            ValueCache.boxInt(6), this);

    public DimensionSpec barWidthFull = new DimensionSpec(
            ValueCache.boxInt(11), this);

    public DimensionSpec segmentLabelWidth = new DimensionSpec(
            ValueCache.boxInt(13), this);

    public DimensionSpec labelHeight = new DimensionSpec(
            ValueCache.boxInt(14), this);

    public DimensionSpec rowSpacing = new DimensionSpec(
            ValueCache.boxInt(15), this);

    public DimensionSpec rowHeight = new DimensionSpec(
            ValueCache.boxInt(16), this);

    public DimensionSpec titleOffset = new DimensionSpec(
            ValueCache.boxInt(17), this);

    public DimensionSpec titleWidth = new DimensionSpec(
            ValueCache.boxInt(18), this);

    public DimensionSpec subtitleWidth = new DimensionSpec(
            ValueCache.boxInt(19), this);

    public DimensionSpec subtitleOffset = new DimensionSpec(
            ValueCache.boxInt(21), this);

    public DimensionSpec detailWidth = new DimensionSpec(
            ValueCache.boxInt(22), this);

    public DimensionSpec detailOffset = new DimensionSpec(
            ValueCache.boxInt(24), this);

    public DimensionSpec detailHeight = new DimensionSpec(
            ValueCache.boxInt(25), this);

    public DimensionSpec footerHeight = new DimensionSpec(
            ValueCache.boxInt(26), this);

    public DimensionSpec footerOffset = new DimensionSpec(
            ValueCache.boxInt(28), this);

    public DimensionSpec footerWidth = new DimensionSpec(
            ValueCache.boxInt(29), this);

    public DimensionSpec footerPadding = new DimensionSpec(
            ValueCache.boxInt(30), this);

    public DimensionSpec panelWidth = new DimensionSpec(
            ValueCache.boxInt(31), this);

    public DimensionSpec panelOffset = new DimensionSpec(
            ValueCache.boxInt(32), this);

    public DimensionSpec panelHeight = new DimensionSpec(
            ValueCache.boxInt(33), this);

    public DimensionSpec panelMargin = new DimensionSpec(
            ValueCache.boxInt(34), this);

    public DimensionSpec panelPadding = new DimensionSpec(
            ValueCache.boxInt(35), this);

    public DimensionSpec markerWidth = new DimensionSpec(
            ValueCache.boxInt(36), this);

    public DimensionSpec markerHeight = new DimensionSpec(
            ValueCache.boxInt(37), this);

    public DimensionSpec markerOffset = new DimensionSpec(
            ValueCache.boxInt(38), this);

    public DimensionSpec arrowWidth = new DimensionSpec(
            ValueCache.boxInt(39), this);

    @Override
    protected Object resolveCustomValue(DimensionSpec item) {
        Object value = null;
        // The key is cast to Integer and unboxed for the switch.
        switch ((Integer) item.getKey()) {
            case 1:
                // Per-mille example: getMaxSize 800 gives 800 * 104 / 1000 = 83 after integer
                // division.
                value = ValueCache.boxInt(getMaxSize() * 104 / 1000);
                break;
            case 2:
                value = ValueCache.boxInt(getMinSize() * 128 / 1000);
                break;
            case 3:
                value = ValueCache.boxInt(getMinSize() * 37 / 1000);
                break;
            case 5:
                value = ValueCache.boxInt(getMaxSize() * 19 / 1000);
                break;
            case 6:
                value = ValueCache.boxInt(getMaxSize() * 29 / 1000);
                break;
            case 11:
                // Starts from the screen height below the status bar, subtracts the specs for keys
                // 19, 22 and 21 and sideWidth, then adds 25 per mille of getMaxSize. For height
                // 800, status bar 40, getMaxSize 800 and sideWidth 60: 800 - 40 - 72 - 92 - 36 -
                // 60 + 20 = 520.
                int fullBarWidth = ScreenInfo.getScreenHeight() -
                        ScreenInfo.getStatusBarHeight() -
                        this.subtitleWidth.intValue() -
                        this.detailWidth.intValue() -
                        this.subtitleOffset.intValue() -
                        this.sideWidth.intValue()
                        + getMaxSize() * 25 / 1000;
                value = ValueCache.boxInt(fullBarWidth);
                break;
            case 13:
                int segmentLabelWidth = 0;
                Image full_bar = null;
                // Platform value 1 picks the non-landscape color bar; 2 and any other value pick
                // the landscape bar.
                switch (((Platform) Platform.getInstance()).getMaxCount()) {
                    case 1:
                        full_bar = IconLoader.trafficColorBarUnfocused.getImage();
                        break;
                    case 2:
                    default:
                        full_bar = IconLoader.trafficColorBarLandscapeUnfocused.getImage();
                        break;
                }
                int barWidth = primaryWidth.intValue() -
                        full_bar.getWidth();
                // barWidth / 2 is negative only when barWidth is -2 or less, since -1 / 2 is 0. In
                // that case the label takes 80% of the screen width; otherwise it is the bar width
                // minus the accident icon width and the key 39 spec.
                if (barWidth / 2 < 0) {
                    segmentLabelWidth = ScreenInfo.getScreenWidth() * 80 / 100;
                } else {
                    segmentLabelWidth =
                            full_bar.getWidth() -
                            IconLoader.trafficAccidentUnfocused.getImage().getWidth() -
                            this.arrowWidth.intValue();
                }
                value = ValueCache.boxInt(segmentLabelWidth);
                break;
            case 14:
                // Keys 14 to 16 use plain percentages of the raw screen height or width instead of
                // getMaxSize or getMinSize.
                int label_height = ScreenInfo.getScreenHeight() * 10 / 100;
                value = ValueCache.boxInt(label_height);
                break;
            case 15:
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 40 / 100);
                break;
            case 16:
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 100);
                break;
            case 17:
                // 287 per mille of the inherited primaryWidth; a width of 480 gives 137.
                int titleWidth = 287 * this.primaryWidth.intValue() / 1000;
                value = ValueCache.boxInt(titleWidth);
                break;
            case 18:
                value = ValueCache.boxInt((getMaxSize() * 60) / 1000);
                break;
            case 19:
                value = ValueCache.boxInt((getMaxSize() * 90) / 1000);
                break;
            case 21:
                value = ValueCache.boxInt(45 * getMaxSize() / 1000);
                break;
            case 22:
                value = ValueCache.boxInt((116 * getMaxSize()) / 1000);
                break;
            case 24:
                value = ValueCache.boxInt(31 * getMinSize() / 1000);
                break;
            case 25:
                // This key uses a per-ten-thousand fraction: getMaxSize 800 gives 83 * 800 / 10000
                // = 6.
                value = ValueCache.boxInt((83 * getMaxSize()/10000));
                break;
            case 26:
                value = ValueCache.boxInt(52
                        * getMaxSize() / 1000);
                break;
            case 28:
                value = ValueCache.boxInt(200
                        * getMinSize() / 1000);
                break;
            case 29:
                value = ValueCache.boxInt(31 * getMinSize() / 1000);
                break;
            case 30:
                // Reads the larger of the raw screen width and height directly rather than through
                // getMaxSize.
                value = ValueCache.boxInt(148 * (Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()))
                        / 1000);
                break;
            case 31:
                // A screen width of 480 gives 12.
                value = ValueCache.boxInt(ScreenInfo.getScreenWidth() / 40);
                break;
            case 32:
                value = ValueCache.boxInt(getMaxSize() / 10);
                break;
            case 33:
                // The height below the status bar, less the key 32 spec. For height 800, status
                // bar 40 and getMaxSize 800: 800 - 40 - 80 = 680.
                value = ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() -
                        this.panelOffset.intValue());
                break;
            case 34:
                // 18 / 40 is 45% of the screen width; a width of 480 gives 216.
                value = ValueCache.boxInt(18 * ScreenInfo.getScreenWidth() / 40);
                break;
            case 35:
                value = ValueCache.boxInt((47 * getMinSize()) / 1000);
                break;
            case 36:
                value = ValueCache.boxInt((19 * getMaxSize()) / 1000);
                break;
            case 37:
                value = ValueCache.boxInt((625 * getMinSize())/ 1000);
                break;
            case 38:
                value = ValueCache.boxInt((42 * getMaxSize()) / 1000);
                break;
            
            case 39:
                value = ValueCache.boxInt((19 * getMaxSize()) / 1000);
                break;
            default:
                break;
        }
        return value;
    }
}
