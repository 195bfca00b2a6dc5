/*
 * Supplies the screen width from ScreenInfo, read afresh at each evaluation instead of captured
 * once, so a later width change is picked up.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ModuleValueSupplier implements ValueProvider
{
  final MovingMapPanel screen;

  ModuleValueSupplier(MovingMapPanel screen)
  {
    this.screen = screen;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(ScreenInfo.getScreenWidth());
  }

}
