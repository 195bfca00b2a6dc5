/*
 * Supplies base's current int value minus a fixed offset, read anew at each evaluation so changes
 * to base carry through; base 480 with offset 40 gives 440.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class DifferenceSupplier implements ValueProvider
{
  final MovingMapPanel screen;
  final DimensionSpec base;
  final int offset;

  DifferenceSupplier(MovingMapPanel screen, DimensionSpec base, int offset)
  {
    this.screen = screen;
    this.base = base;
    this.offset = offset;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(base.getInt() - offset);
  }

}
