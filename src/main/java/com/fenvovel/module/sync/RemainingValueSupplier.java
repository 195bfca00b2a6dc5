/*
 * Supplies, on each request, the vertical space left below the sync label: the screen height minus
 * the status bar, the label's cached Y and the model's heightProperty.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class RemainingValueSupplier implements ValueProvider {
    final SyncController owner;
    final TextWidget statusWidget;

    RemainingValueSupplier(SyncController owner, TextWidget statusWidget) {
        this.owner = owner;
        this.statusWidget = statusWidget;
    }

    @Override
    public Object computeValue(DimensionSpec valueSpec) {
        // Example: 800 - 40 - 600 - 50 = 110. Nothing clamps the result, so a label placed low
        // gives a negative value.
        return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - statusWidget.getCachedY() - ((SyncValueSource)owner.model2).heightProperty.intValue());
    }

}
