/*
 * Controller for the route settings screen. It picks a view by screen size, makes a
 * RouteSettingHandler as its model, and adds its transition table to the shared eventRules. Events
 * 3001040 and 3001041 lead to two states. From either state, event 1042001 gives command
 * -2147442645, which handleCommand turns into event 3001042, and action 4042001, which makes the
 * handler write the chosen settings.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;

public class RouteSettingController extends ActionController implements RouteSettingConstants
{
    /**
     * Both lower rows share the same event, command and action. Whichever entry state was used,
     * the same event applies the settings and sends the same outgoing event.
     */
    private final static int transitionTable[][] =
    {
        {
            5,
            3001040,
            -2147442647,
            -1
        },
        {
            5,
            3001041,
            -2147442646,
            -1
        },
        {
            -2147442647,
            1042001,
            -2147442645,
            4042001,
        },
        {
            -2147442646,
            1042001,
            -2147442645,
            4042001,
        }
    };

    public RouteSettingController(ScreenBase modelProvider)
    {
        super(modelProvider);
    }

    @Override
    protected BaseView createView()
    {
        // One model instance is made and given to whichever view is built.
        RouteSettingModel model = new RouteSettingModel();
        if (ScreenInfo.isLargeScreen)
        {
            return new RouteSettingsController(model);
        }
        else
        {
            return new RouteSettingView(model);
        }
    }

    @Override
    protected ModelController createModel()
    {
        return new RouteSettingHandler();
    }

    @Override
    protected void handleCommand(int state, int command)
    {
        switch (command)
        {
        case -2147442645:
            sendEvent(3001042, null);
            break;
        }
    }

    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(NavMessageIds.eventRules, transitionTable);
    }
}
