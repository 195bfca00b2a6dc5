/*
 * Resolves to the owner's savedTrafficX, boxed by ValueCache; handleTap installs it on an
 * arrow-tap collapse, which puts the panel back at its saved left edge.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ExpandedXValue implements ValueProvider {
   final TrafficCameraPanel owner;
   ExpandedXValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficX);}
}
