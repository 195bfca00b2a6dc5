/*
 * Resolves to the owner's savedTrafficY through ValueCache; handleTap installs it when an arrow
 * tap collapses the panel, which restores the saved top position.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class CameraYValue implements ValueProvider {
   final TrafficCameraPanel owner;
   CameraYValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {return ValueCache.boxInt(this.owner.savedTrafficY);}
}
