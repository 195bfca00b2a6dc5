/*
 * Supplies a route-planning view that reacts to nothing. resolveAction returns -1, createWidget
 * and createTemplate return null, and onViewFocused and onCommand return false. The controllers
 * use it in place of the full page when ScreenInfo.fullUi is false.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EmptyRoutePlanningView extends CommandListScreen implements RoutePlanningKeys {

    public EmptyRoutePlanningView(SizedScreen layout) {
        super(layout);
    }

    @Override
    protected int resolveAction(int command, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int eventID) {
        return null;
    }

    @Override
    protected boolean onViewFocused(int eventID, PopupWidget popup) {
        return false;
    }

    @Override
    protected Screen createTemplate(int cmdID) {
        return null;
    }

    @Override
    protected boolean onCommand(int command, Screen screen) {
        return false;
    }

}
