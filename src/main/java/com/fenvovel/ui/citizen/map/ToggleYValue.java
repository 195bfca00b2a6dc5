/*
 * Resolves to the owner's savedTrafficY, boxed by ValueCache; collapse() installs it so the y
 * entry returns to the value saved before expanding.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ToggleYValue implements ValueProvider {
   final TrafficCameraPanel owner;
   ToggleYValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficY);}
}
