/*
 * Computes the fit button's position on demand from the TurnMapLayout slots and the height of font
 * 49. With messageId36 set, it takes the smaller of two candidate values. Otherwise it subtracts
 * the label size and a margin scaled to the screen's shorter side.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

class ScrollOffsetProvider implements ValueProvider {

    final TurnMapView screen;

    ScrollOffsetProvider(TurnMapView screen) {
        this.screen = screen;
    }

    public Object resolve(DimensionSpec spec) {
        // Base value is overlaySlot minus the baseline of the same font 49 that addCopyrightLabel
        // uses, so the button sits above that text.
        int minValue = ((TurnMapLayout) screen.model2).overlaySlot.getValue() - BaseStyle.getInstance().getGraphic(49).getBaseline();
        Integer result;

        if (screen.model.getBoolean(NavMessageIds.messageId36)) {
            int step = minValue - ScreenInfo.edgeMargin - (((TurnMapLayout) screen.model2).rightMarginSlot.getValue() / 2);
            int boundary = ((TurnMapLayout) screen.model2).footerTopSlot.getValue() - ((TurnMapLayout) screen.model2).rightMarginSlot.getValue();
            // Picks the smaller of the two. For example, step 300 and boundary 280 give 280.
            result = ValueCache.boxInt(step < boundary ? step : boundary);
        } else {
            int minLength = Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight());
            // The margin is 2% of the shorter screen side, using integer division. For example, a
            // shorter side of 480 gives 9600 / 1000 = 9.
            result = ValueCache.boxInt(minValue - ((TurnMapLayout) screen.model2).labelSlot.getValue() - ((20 * minLength) / 1000));
        }

        return result;
    }
}
