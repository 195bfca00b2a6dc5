/*
 * Resolves to the owner's savedTrafficHeight, boxed by ValueCache; collapse() installs it so the
 * height entry returns to the value saved before expanding.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ToggleHeightValue implements ValueProvider {
   final TrafficCameraPanel owner;
   ToggleHeightValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficHeight);}
}
