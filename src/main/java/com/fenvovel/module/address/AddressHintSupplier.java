/*
 * Computes the country button's size setting on demand from the screen's AddressFieldModel and the
 * button's current text.
 */
package com.fenvovel.module.address;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

class AddressHintSupplier implements ValueProvider {
   final AddressScreen screen;
   final IconTextWidget widget;

   AddressHintSupplier(AddressScreen screen, IconTextWidget widget) {
      this.screen = screen;
      this.widget = widget;
   }

   // Uses the wider size once the button text is longer than three characters.
   @Override
   public Object resolve(DimensionSpec spec) {
      // A null widget or null text also gives countryButtonWidth, and so does "DE", while
      // "Germany", at seven characters, gets wideCountryButtonWidth.
      return this.widget == null || this.widget.getText() == null || this.widget.getText().length() <= 3 ? ValueCache.boxInt(((AddressFieldModel)this.screen.model2).countryButtonWidth.getValue()) : ValueCache.boxInt(((AddressFieldModel)this.screen.model2).wideCountryButtonWidth.getValue());
   }
}
