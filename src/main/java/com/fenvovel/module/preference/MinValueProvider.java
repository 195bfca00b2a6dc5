/*
 * Height of the popup's content panel: item count times fieldHeight, plus listHeight and
 * bottomPadding, capped at screenHeight minus totalHeight. Null items count as zero rows. Example:
 * 4 items at 60, listHeight 100 and padding 20 give 360; with screenHeight 700 and totalHeight 95,
 * the cap is 605, so 360 is returned.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Resolve the height for the preference panel, limited by the available height.
 */
class MinValueProvider implements ValueProvider
{
   final PreferencePage page;

   MinValueProvider(PreferencePage page_)
   {
      page = page_;
   }

   @Override
   public Object resolve(DimensionSpec spec)
   {
      int N_ITEM = page.items != null ? page.items.length : 0;
      int minRequired = N_ITEM * ((PreferenceLayoutValues)page.model).fieldHeight.getPixels()
            + ((PreferenceLayoutValues)page.model).listHeight.getPixels() + ((PreferenceLayoutValues)page.model).bottomPadding.getPixels();
      int maxRequired = ((PreferenceLayoutValues)page.model).screenHeight.getPixels() - ((PreferenceLayoutValues)page.model).totalHeight.getPixels();
      return ValueCache.boxInt(minRequired <= maxRequired ? minRequired : maxRequired);
   }
}
