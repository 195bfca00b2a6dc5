/*
 * Stands in for the route summary on screens that are not large. It builds no template or widget,
 * maps every action to -1 and reports every command and focus change as unhandled, so the
 * controller's state table runs with nothing drawn.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * Route summary view without any content.
 */
class RouteSummaryEmptyView extends CommandListScreen implements RouteSummaryCodes
{

    public RouteSummaryEmptyView(SizedScreen data)
    {
        super(data);
    }

    @Override
    protected int resolveAction(int action, UiEvent event)
    {
        return -1;
    }

    @Override
    protected Screen createTemplate(int id)
    {
        return null;
    }

    @Override
    protected PopupWidget createWidget(int page)
    {
        return null;
    }

    @Override
    protected boolean onCommand(int view, Screen screen)
    {
        return false;
    }

    @Override
    protected boolean onViewFocused(int view, PopupWidget widget)
    {
        return false;
    }
}
