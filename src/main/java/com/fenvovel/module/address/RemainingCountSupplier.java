/*
 * Gives the room left in the search row after the country button, used as the input's size
 * setting.
 */
package com.fenvovel.module.address;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

class RemainingCountSupplier implements ValueProvider {
   final AddressScreen screen;
   final IconTextWidget widget;

   RemainingCountSupplier(AddressScreen screen, IconTextWidget widget) {
      this.screen = screen;
      this.widget = widget;
   }

   @Override
   public Object resolve(DimensionSpec spec) {
      int rowWidth = ((AddressFieldModel)this.screen.model2).searchRowWidth.getValue();
      // With a searchRowWidth of 300 and a cached x of 80 the result is 220; a null widget gives
      // the full 300.
      return ValueCache.boxInt(this.widget != null ? rowWidth - this.widget.getCachedX() : rowWidth);
   }
}
