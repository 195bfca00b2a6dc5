/*
 * Supplies a boxed 0 on every evaluation, whatever spec is passed in.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ZeroValueSupplier implements ValueProvider
{
  final MovingMapPanel screen;

  ZeroValueSupplier(MovingMapPanel screen)
  {
    this.screen = screen;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(0);
  }

}
