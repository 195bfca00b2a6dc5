package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class DifferenceSupplier implements ValueEvaluator
{
  final MovingMapPanel screen;
  final DynamicValue base;
  final int offset;

  DifferenceSupplier(MovingMapPanel screen, DynamicValue base, int offset)
  {
    this.screen = screen;
    this.base = base;
    this.offset = offset;
  }

  @Override
  public Object evaluate(DynamicValue source)
  {
    // base is read on every evaluation, so the result tracks it. Example: base 300, offset 20
    // gives 280.
    return ValueCache.valueOf(base.getInt() - offset);
  }

}
