/*
 * Small-screen view of the route settings screen, which RouteSettingController uses when
 * ScreenInfo.isLargeScreen is false, built on the RouteSettingModel passed in. Each
 * CommandListScreen hook returns a fixed value: 0 from resolveAction, null from createWidget and
 * createTemplate, and false from onCommand and onViewFocused.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

public class RouteSettingView extends CommandListScreen implements RouteSettingConstants
{
    public RouteSettingView(SizedScreen controller)
    {
        super(controller);
    }

    @Override
    protected int resolveAction(int state, UiEvent uiEvent)
    {
        return 0;
    }

    @Override
    protected PopupWidget createWidget(int widgetId)
    {
        return null;
    }

    @Override
    protected Screen createTemplate(int containerId)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int command, Screen source)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int state, PopupWidget widget)
    {
        return false;
    }
}
