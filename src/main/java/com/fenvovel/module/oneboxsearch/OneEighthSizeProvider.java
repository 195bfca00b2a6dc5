/*
 * Returns one eighth of the smaller of screen width and platform display count, using integer
 * division, boxed. Example: 320 and 480 give 320/8 = 40.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class OneEighthSizeProvider implements ValueProvider
{
  final OneboxSuggestPanel panel;

  OneEighthSizeProvider(OneboxSuggestPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public Object getSize(DimensionSpec spec)
  {
    return ValueCache.boxInt(Math.min(ScreenInfo.getWidth(),
        ((Platform)Platform.getInstance()).getDisplayCount()) / 8);
  }
}
