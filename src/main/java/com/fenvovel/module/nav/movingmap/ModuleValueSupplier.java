package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class ModuleValueSupplier implements ValueEvaluator
{
  final MovingMapPanel screen;

  ModuleValueSupplier(MovingMapPanel screen)
  {
    this.screen = screen;
  }

  @Override
  public Object evaluate(DynamicValue source)
  {
    // Re-read on every evaluation, so the value follows the current screen width.
    return ValueCache.valueOf(ScreenInfo.getScreenWidth());
  }

}
