/*
 * Produces peers for components: a FilterPopupController gets a PopupWidget, and any other
 * component is left to the base WidgetFactory.
 */
package com.fenvovel.ui.frogui.widget.android;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.widget.android.WidgetFactory;
import com.fenvovel.ui.frogui.widget.FilterPopupController;

/**
 * Factory for some of the popup components
 */
public class PopupWidgetFactory extends WidgetFactory {
    

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Peer createElement(Component c) {
        
        if (c instanceof FilterPopupController) {
            // The context comes from the base factory and is handed to the popup for building its
            // content wrapper.
            return new PopupWidget(context, (FilterPopupController) c);
        } else {
            return super.createElement(c);
        }
    }
}
