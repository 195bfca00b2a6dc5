/*
 * Resolves to the owner's savedTrafficHeight, boxed by ValueCache; handleTap installs it when an
 * arrow tap collapses the panel, which restores the height saved before expanding.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class CameraHeightValue implements ValueProvider {
   final TrafficCameraPanel owner;
   CameraHeightValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficHeight);}
}
