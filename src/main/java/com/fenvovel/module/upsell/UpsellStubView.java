/*
 * Fallback view that UpsellModule creates when ScreenInfo reports no browser support. Every hook
 * returns null, -1 or false. So for any id it builds no page or popup, maps no event to an action,
 * and handles no command or focus change itself.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.browsersdk.BrowserSdkFallbackView;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * The view used when the browser view is not available.
 */
class UpsellStubView extends BrowserSdkFallbackView implements
        UpsellContract {

    /**
     * Standard constructor.
     */
    public UpsellStubView(SizedScreen model) {
        super(model);
    }

    @Override
    protected Screen createTemplate(int templateID) {
        return null;
    }

    @Override
    protected PopupWidget createWidget(int widgetID) {
        return null;
    }

    @Override
    protected int resolveAction(int templateID, UiEvent event) {
        return -1;
    }

    @Override
    protected boolean onViewFocused(int focusedComponentID,
                                          PopupWidget widget) {
        return false;
    }

    @Override
    protected boolean onCommand(int commandID, Screen screen) {
        return false;

    }
}
