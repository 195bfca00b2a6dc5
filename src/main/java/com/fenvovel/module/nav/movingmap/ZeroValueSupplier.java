package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class ZeroValueSupplier implements ValueEvaluator
{
  final MovingMapPanel screen;

  ZeroValueSupplier(MovingMapPanel screen)
  {
    this.screen = screen;
  }

  @Override
  public Object evaluate(DynamicValue source)
  {
    // Always yields 0, whatever the source, as a cached Integer.
    return ValueCache.valueOf(0);
  }

}
