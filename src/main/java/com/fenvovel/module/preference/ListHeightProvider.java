package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

/**
 * Compute the height of the spacer above the title
 * in the popup window
 */
class ListHeightProvider implements ValueProvider
{
   final PreferencePage page;

   ListHeightProvider(PreferencePage page_)
   {
      page = page_;
   }

   @Override
   public Object resolve(DimensionSpec spec)
   {
      // listHeight already adds this font's baseline, so the difference is getMaxSize()*4/100*2;
      // for 800 that is 64, giving 25.
      return ValueCache.boxInt((((PreferenceLayoutValues)page.model).listHeight.getPixels()
            - BaseStyle.getInstance().getGraphic(1024).getBaseline()) * 2 / 5);
   }
}
