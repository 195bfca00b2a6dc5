/*
 * Supplies the integer fixed at construction as a boxed value each time it is evaluated; the spec
 * passed in does not change the result.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class ConstantSupplier implements ValueProvider
{
  final MovingMapPanel screen;
  final int value;

  ConstantSupplier(MovingMapPanel screen, int offset)
  {
    this.screen = screen;
    this.value = offset;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(value);
  }

}
