/*
 * Resolves to the owner's savedTrafficWidth, boxed by ValueCache; handleTap installs it on an
 * arrow-tap collapse, so the width returns to its saved value.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class CameraWidthValue implements ValueProvider {
   final TrafficCameraPanel owner;
   CameraWidthValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficWidth);}
}
