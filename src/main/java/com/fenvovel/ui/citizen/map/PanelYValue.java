/*
 * Places the expanded panel's top so its arrow lands on the saved mid-height. In landscape arrowY
 * equals height - bandThickness/2 - margin, and the margin and band terms cancel. In portrait it
 * centres the panel's height, matching arrowY = height/2.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class PanelYValue implements ValueProvider {
   final TrafficCameraPanel owner;
   PanelYValue(TrafficCameraPanel owner) {this.owner = owner;}
    @Override
    public Object resolve(DimensionSpec dimensionSpec) {
      if (this.owner.isLandscape()) {
         return ValueCache.boxInt(this.owner.savedTrafficY + this.owner.savedTrafficHeight / 2 + this.owner.bandThickness / 2 - this.owner.getHeightValue() + this.owner.margin);
      } else {
         return ValueCache.boxInt(this.owner.savedTrafficY + this.owner.savedTrafficHeight / 2 - this.owner.getHeightValue() / 2);
      }
   }
}
