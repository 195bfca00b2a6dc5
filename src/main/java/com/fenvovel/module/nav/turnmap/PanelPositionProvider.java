/*
 * Supplies a lazily computed coordinate for the watermark logo widget. When messageId36 is set it
 * returns footerTopSlot's value. Otherwise it returns overlaySlot's value minus the width of the
 * unfocused day logo image.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

class PanelPositionProvider implements ValueProvider {
    final TurnMapView screen;

    PanelPositionProvider(TurnMapView screen) {
        this.screen = screen;
    }

    public Object resolve(DimensionSpec spec) {
        return ValueCache.boxInt(screen.model.getBoolean(NavMessageIds.messageId36) ? ((TurnMapLayout) screen.model2).footerTopSlot.getValue() : (((TurnMapLayout) screen.model2).overlaySlot.getValue() - IconLoader.fenvovelWatermarkLogoUnfocused.getImage().getWidth()));
    }
}
