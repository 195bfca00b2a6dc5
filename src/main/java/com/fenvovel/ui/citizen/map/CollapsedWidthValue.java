/*
 * Resolves to the owner's current getWidthValue(); handleTap installs it when expanding, so it
 * yields the expanded width for as long as the panel stays expanded.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class CollapsedWidthValue implements ValueProvider {
   final TrafficCameraPanel owner;
   CollapsedWidthValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.getWidthValue());}
}
