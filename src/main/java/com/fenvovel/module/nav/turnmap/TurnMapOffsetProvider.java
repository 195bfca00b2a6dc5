/*
 * Supplies a size minus a fixed offset. The size is the given view's when the model's layout flag
 * is set, otherwise the overlay slot's in the owner's TurnMapLayout; with size 480 and offset 40
 * it returns 440.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

class TurnMapOffsetProvider implements ValueProvider {
    final TurnMapView owner;
    final DimensionSpec view;
    final int offset;

    TurnMapOffsetProvider(TurnMapView owner, DimensionSpec view, int offset) {
        this.owner = owner;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public Object getValue(DimensionSpec dimension) {
        return ValueCache.boxInt(owner.model.getBoolean(NavMessageIds.layoutFlagKey)
                ? view.getSize() - offset : ((TurnMapLayout)owner.model2).overlaySlot.getSize() - offset);
    }
}
