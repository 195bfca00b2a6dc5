/*
 * Maps each Citizen component type to its Android peer: CitizenWidget to CitizenWebView,
 * GlowDotAnimation to CompassView and CitizenList to SwipeLayout, each built with this factory's
 * context; any other component goes to the popup widget factory.
 */
package com.fenvovel.ui.citizen.android;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.CitizenList;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.GlowDotAnimation;
import com.fenvovel.ui.frogui.widget.android.PopupWidgetFactory;

/**
 * A view factory that also creates the peers of Citizen widgets.
 */
public class CitizenViewFactory extends PopupWidgetFactory {

    @Override
    public Peer createElement(Component component) {
        // The instanceof checks run in this order, so a component matching more than one type gets
        // the first matching peer.
        if (component instanceof CitizenWidget) {
            return new CitizenWebView(context, (CitizenWidget) component);
        }
        else if (component instanceof GlowDotAnimation) {
            return new CompassView(context, (GlowDotAnimation) component);
        }
        else if (component instanceof CitizenList) {
            return new SwipeLayout(context, (CitizenList) component);
        } else {
            return super.createElement(component);
        }
    }

}
