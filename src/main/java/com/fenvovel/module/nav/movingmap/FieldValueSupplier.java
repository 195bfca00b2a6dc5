/*
 * Supplies maxSideWidth from the panel's model2, read at each evaluation; model2 must be a
 * MapSizeLayout or the cast throws ClassCastException.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class FieldValueSupplier implements ValueProvider
{
    final MovingMapPanel screen;

    FieldValueSupplier(MovingMapPanel screen)
    {
        this.screen = screen;
    }

    @Override
    public Object evaluate(DimensionSpec source)
    {
        return ValueCache.boxInt(((MapSizeLayout) screen.model2).maxSideWidth.getInt());
    }
}
