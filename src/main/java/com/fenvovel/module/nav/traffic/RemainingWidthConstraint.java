/*
 * Supplies a layout value for the horizontal space left on screen once a margin on each side and
 * the wider of two text widgets are taken away. The widths are read again on every resolve.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class RemainingWidthConstraint implements ValueProvider {
    final TrafficRoutePage owner;
    final TextWidget first;
    final TextWidget second;
    final int margin;

    RemainingWidthConstraint(TrafficRoutePage owner, TextWidget first, TextWidget second, int margin) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.margin = margin;
    }

    @Override
    public Object resolve(DimensionSpec itemSpec) {
        int max_width = (first.getPreferredWidth() > second.getPreferredWidth())
                ? first.getPreferredWidth() : second.getPreferredWidth();
        // margin << 1 doubles the margin, one for each side. For example, screen width 480, margin
        // 10 and widths 120 and 90 give 480 - 20 - 120 = 340. The result is not clamped and can be
        // negative on a narrow screen.
        return ValueCache.boxInt(ScreenInfo.getScreenWidth() - (margin << 1) - max_width);
    }
}
