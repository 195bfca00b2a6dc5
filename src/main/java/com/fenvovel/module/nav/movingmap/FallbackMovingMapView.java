/*
 * Serves as the moving map view when ScreenInfo.hasMapView is false, as MovingMapScreen.createView
 * decides. Each hook returns a neutral value: -1 from resolveAction, null for widgets and
 * templates, and false from the command and focus handlers, so none of them handles anything here.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class FallbackMovingMapView extends CommandListScreen implements
        MovingMapConstants {

    public FallbackMovingMapView(SizedScreen screen) {
        super(screen);
    }

    @Override
    protected int resolveAction(int actionKey, UiEvent cause) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int widgetId) {
        return null;
    }

    @Override
    protected boolean onCommand(int cmdId, Screen source) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int keyCode, PopupWidget widget) {
        return false;
    }

    @Override
    protected Screen createTemplate(int templateId) {
        return null;
    }

}
