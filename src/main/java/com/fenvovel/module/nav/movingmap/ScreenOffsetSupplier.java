package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class ScreenOffsetSupplier implements ValueEvaluator
{
  final MovingMapPanel screen;
  final int offset;

  ScreenOffsetSupplier(MovingMapPanel screen, int offset)
  {
    this.screen = screen;
    this.offset = offset;
  }

  @Override
  public Object evaluate(DynamicValue source)
  {
    // Width minus a fixed offset, re-read each time. Example: 480 - 60 = 420. The result is
    // negative if offset exceeds the width.
    return ValueCache.valueOf(ScreenInfo.getScreenWidth() - offset);
  }

}
