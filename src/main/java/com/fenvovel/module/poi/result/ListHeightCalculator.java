/*
 * Computes the list's height. It takes the screen height, subtracts the status bar and the header
 * and footer heights, and also subtracts the layout's footerMargin when the address panel holds an
 * image.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.citizen.CitizenUrlImage;
import com.fenvovel.util.ValueCache;

class ListHeightCalculator implements ValueProvider {
    final PoiResultController resultScreen;
    final Container header;
    final Container footer;
    final CitizenUrlImage addressPanel;

    ListHeightCalculator(PoiResultController resultScreen, Container header, Container footer, CitizenUrlImage addressPanel) {
        this.resultScreen = resultScreen;
        this.header = header;
        this.footer = footer;
        this.addressPanel = addressPanel;
    }

    @Override
    public Object compute(DimensionSpec dimension) {
        // Both heights are read from the value stored under key -10000001 in each container's
        // layout params.
        int headerHeight = header.getLayoutParams().get(-10000001).getValue();
        int footerHeight = footer.getLayoutParams().get(-10000001).getValue();
        int margin = 0;
        // Example: a screen height of 800, a status bar of 24, a header of 60 and a footer of 80
        // give 636. An image with a 104 margin lowers this to 532.
        if (addressPanel.getImage() != null) {
            margin = ((PoiResultLayout) resultScreen.model2).footerMargin.getValue();
        }
        int containerHeight = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - headerHeight - footerHeight - margin;
        return ValueCache.boxInt(containerHeight);
    }

}
