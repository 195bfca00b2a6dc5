/*
 * Supplies a layout value equal to the larger preferred width of two text widgets, read again on
 * every resolve and boxed through ValueCache.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class MaxWidthConstraint implements ValueProvider {
    final TrafficRoutePage owner;
    final TextWidget first;
    final TextWidget second;

    MaxWidthConstraint(TrafficRoutePage owner, TextWidget first, TextWidget second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object resolve(DimensionSpec itemSpec) {
        // The wider of the two preferred widths wins, and on a tie either gives the same number.
        // Neither the owner page nor itemSpec affects the result.
        int width = (first.getPreferredWidth() > second.getPreferredWidth())
                ? first.getPreferredWidth() : second.getPreferredWidth();
        return ValueCache.boxInt(width);
    }
}
