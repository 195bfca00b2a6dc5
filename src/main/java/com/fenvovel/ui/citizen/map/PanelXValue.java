/*
 * Places the expanded panel's left edge so its arrow lands on the saved bounds. In landscape the
 * arrow at width/2 ends at savedTrafficX + savedTrafficWidth/2; in portrait it ends at
 * savedTrafficX + savedTrafficHeight/2, because bandThickness equals bandSize.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class PanelXValue implements ValueProvider {
   final TrafficCameraPanel owner;
   PanelXValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {
      if (this.owner.isLandscape()) {
         return ValueCache.boxInt(this.owner.savedTrafficX + this.owner.savedTrafficWidth / 2 - this.owner.getWidthValue() / 2);
      } else {
         return ValueCache.boxInt(this.owner.savedTrafficX + this.owner.savedTrafficHeight / 2 - this.owner.bandThickness / 2);
      }
   }
}
