/*
 * Model for the route summary. While the summary is not zoomed out, it listens to the navigation
 * engine between actions 4022001 and 4022002. Each type 4 event becomes a NavData stored under
 * ROUTE_SUMMARY_EVENT_ID, and then model event 2000001 is posted. The state table maps that event
 * on page 21001 back to 21001, and the view's onCommand needs the stored value to be non-null.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.module.nav.NavData;
import com.fenvovel.mvc.ActionScreen;
import com.fenvovel.nav.NavEventListener;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteInfoEvent;

/**
 * Handler Route summary Event.
 */
class RouteSummaryEventHandler extends ActionScreen implements RouteSummaryCodes, NavEventListener
{
    /**
     * Stores the route information of the event in the model and fires the update event.
     */
    private void publishSummary(RouteInfoEvent event)
    {
        NavData data = new NavData();
        data.type = event.getDuration();
        data.name = event.getRouteName();
        data.duration = event.getRemainingTime();
        data.endTime = event.getSourceId();
        data.startTime = event.getTimestamp();

        // Stored before the event is posted, so the view already sees non-null data when it
        // refreshes.
        put(ROUTE_SUMMARY_EVENT_ID, data);

        postModelEvent(2000001);
    }

    protected void registerListener()
    {
        NavigationEngine.getInstance().addListener(this);
    }

    @Override
    protected void handleAction(int action)
    {
        switch (action)
        {
        // The state table fires 4022001 when state 5 or 1 leads into page 21001; a zoomed-out
        // summary never registers, which is why removal checks the same flag.
        case 4022001:
            if (!getBoolean(KEY_ZOOMED_OUT))
            {
                registerListener();
            }
            break;

        case 4022002:
            if (!getBoolean(KEY_ZOOMED_OUT))
            {
                unregisterListener();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onEvent(NavEvent event)
    {
        int type = event.getType();
        switch (type) {
            case 4:
                publishSummary((RouteInfoEvent) event);
                break;
            default:
                break;
        }
    }

    protected void unregisterListener()
    {
        NavigationEngine.getInstance().removeListener(this);
    }

    @Override
    public void onRelease()
    {
        // Same guard as registration, so a zoomed-out summary does not remove a listener it never
        // added; super.onRelease runs last.
        if (!getBoolean(KEY_ZOOMED_OUT))
        {
            unregisterListener();
        }
        super.onRelease();
    }
}
