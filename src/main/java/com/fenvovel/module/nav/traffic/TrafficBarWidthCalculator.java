/*
 * Resolves a size for a TrafficBarWidget from that widget's own fields each time it is asked.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class TrafficBarWidthCalculator implements ValueProvider {
	final TrafficBarWidget owner;
	TrafficBarWidthCalculator(TrafficBarWidget owner) {
		this.owner = owner;
	}
    @Override
    public Object resolve(DimensionSpec itemSpec) {
        // Twice the baseline of barBackground, plus two gaps and the marker height; for example,
        // baseline 12, gap 2 and marker 16 give 24 + 2 + 16 + 2 = 44.
        int width = (this.owner.barBackground.getBaseline() * 2
                + this.owner.gap + this.owner.markerImage.getHeight() + this.owner.gap);
        return ValueCache.boxInt(width);
    }
}
