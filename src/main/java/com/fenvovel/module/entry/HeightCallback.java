/*
 * Answers every resolve with ScreenInfo.getHeight(), boxed through ValueCache, so the size follows
 * the height at the moment it is resolved. createSidebarItem uses it for the SplashScreen.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class HeightCallback implements ValueProvider {
  final EntryController controller;
  HeightCallback(EntryController k) {
    controller=k;
  }
  @Override
  public Object resolve(DimensionSpec spec) {
    int max=ScreenInfo.getHeight();
    return ValueCache.boxInt(max);
  }
}
