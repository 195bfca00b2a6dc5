/*
 * Computes the list height the same way as ListHeightCalculator, but looks up the header and
 * footer by ids 10010 and 10006 on every call. Whichever components hold those ids at sizing time
 * are the ones measured.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.ui.citizen.CitizenUrlImage;
import com.fenvovel.util.ValueCache;

class ListHeightCalculatorWithHeaders implements ValueProvider {
    
    final PoiResultController screen; 
    final Screen widgetTree;
    final Component headerView;
    
    ListHeightCalculatorWithHeaders(PoiResultController screen, Screen screen1, Component view) {
        this.screen = screen;
        widgetTree = screen1;
        headerView = view;
    }

    @Override
    public Object compute(DimensionSpec dimensionSpec) {
        // Both components must exist in the screen when this runs, because their layout params are
        // read at once.
        Component headerPanel = widgetTree.findComponent(10010);
        Component footerPanel = widgetTree.findComponent(10006);
        int headerHeight = headerPanel.getLayoutParams().get(-10000001).getValue();
        int footerHeight = footerPanel.getLayoutParams().get(-10000001).getValue();
        int margin = 0;
        // The margin applies only when headerView is a CitizenUrlImage that already has an image.
        // Any other component type leaves the margin at 0, so the result is screen height less
        // status bar, header and footer.
        if (headerView instanceof CitizenUrlImage) {
            if (((CitizenUrlImage) headerView).getImage() != null) {
                margin = ((PoiResultLayout) screen.model2).footerMargin.getValue();
            }
        }
        int containerHeight = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - headerHeight - footerHeight - margin;
        return ValueCache.boxInt(containerHeight);
    }
    
}
