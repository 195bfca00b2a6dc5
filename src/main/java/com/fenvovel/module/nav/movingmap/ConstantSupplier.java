package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class ConstantSupplier implements ValueEvaluator
{
  final MovingMapPanel screen;
  final int value;

  ConstantSupplier(MovingMapPanel screen, int offset)
  {
    this.screen = screen;
    // The constructor argument named offset is the value returned on every evaluation.
    this.value = offset;
  }

  @Override
  public Object evaluate(DynamicValue source)
  {
    return ValueCache.valueOf(value);
  }

}
