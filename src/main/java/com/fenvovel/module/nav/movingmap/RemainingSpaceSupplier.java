/*
 * Supplies the height left once the status bar, the layout's maxSideWidth and its tipOffset are
 * taken from the screen height, read at each evaluation; 800 - 40 - 200 - 60 gives 500. model2
 * must be a MapSizeLayout.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class RemainingSpaceSupplier implements ValueProvider
{
  final MovingMapPanel screen;

  RemainingSpaceSupplier(MovingMapPanel screen)
  {
    this.screen = screen;
  }

  @Override
  public Object evaluate(DimensionSpec source)
  {
    return ValueCache.boxInt(
        ScreenInfo.getScreenHeight()
            - ScreenInfo.getStatusBarHeight()
            - ((MapSizeLayout) screen.model2).maxSideWidth.getInt()
            - ((MapSizeLayout) screen.model2).tipOffset.getInt());
  }

}
