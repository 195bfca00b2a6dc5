/*
 * Answers every resolve with ScreenInfo.getWidth(), boxed through ValueCache, so the size follows
 * the width at the moment it is resolved. createSidebarItem uses it for the SplashScreen.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class WidthCallback implements ValueProvider {
  final EntryController controller;
  WidthCallback(EntryController k) {
    controller=k;
  }
  @Override
  public Object resolve(DimensionSpec spec) {
    int max=ScreenInfo.getWidth(); 
    return ValueCache.boxInt(max);
  }
}
