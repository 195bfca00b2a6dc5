/*
 * Height of the popup's radio list: count rows of fieldHeight plus bottomPadding, capped at
 * screenHeight minus listHeight. Example: 5 items with fieldHeight 60 and padding 20 need 320;
 * with available height 700 - 100 = 600, 320 is used. Twelve items would need 740, which is capped
 * to 600.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Set the list height according to available resource.
 */
class ListSizeProvider implements ValueProvider
{
   final PreferencePage page;
   final int count;

   ListSizeProvider(PreferencePage page_, int count_)
   {
      page = page_;
      count = count_;
   }

   @Override
   public Object resolve(DimensionSpec spec)
   {
      int availableHeight = ((PreferenceLayoutValues)page.model).screenHeight.getPixels()
            - ((PreferenceLayoutValues)page.model).listHeight.getPixels();
      int requiredHeight = count * ((PreferenceLayoutValues)page.model).fieldHeight.getPixels()
            + ((PreferenceLayoutValues)page.model).bottomPadding.getPixels();
      return ValueCache.boxInt(requiredHeight > availableHeight ? availableHeight : requiredHeight);
   }
}
