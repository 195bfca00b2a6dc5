/*
 * Supplies the current screen width minus a fixed offset, read at each evaluation; width 480 with
 * offset 40 gives 440.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ScreenOffsetSupplier implements ValueProvider
{
  final MovingMapPanel screen;
  final int offset;

  ScreenOffsetSupplier(MovingMapPanel screen, int offset)
  {
    this.screen = screen;
    this.offset = offset;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(ScreenInfo.getScreenWidth() - offset);
  }

}
