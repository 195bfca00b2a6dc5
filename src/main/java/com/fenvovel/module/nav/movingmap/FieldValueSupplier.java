package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DynamicValue;
import com.fenvovel.tnui.core.ValueEvaluator;
import com.fenvovel.util.ValueCache;

class FieldValueSupplier implements ValueEvaluator
{
    final MovingMapPanel screen;

    FieldValueSupplier(MovingMapPanel screen)
    {
        this.screen = screen;
    }

    @Override
    public Object evaluate(DynamicValue source)
    {
        // Reads maxSideWidth on every evaluation. model2 must be a MapSizeLayout, or the cast
        // throws.
        return ValueCache.valueOf(((MapSizeLayout) screen.model2).maxSideWidth.getInt());
    }
}
