/*
 * Resolves to the owner's savedTrafficWidth, boxed by ValueCache; collapse() installs it so the
 * width entry returns to the value saved before expanding.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ToggleWidthValue implements ValueProvider {
   final TrafficCameraPanel owner;
   ToggleWidthValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficWidth);}
}
