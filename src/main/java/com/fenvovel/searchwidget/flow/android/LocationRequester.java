/*
 * Drives each widget action from the last GPS fix. Each handle method takes a session from
 * WidgetHelper, redraws the widget and reads the last fix, asking GpsManager for a new one when
 * none is fresh. It then dispatches the needed events, each on a fresh WidgetFlow. The session
 * field is shared with onLocation, so a handle method must run before a fix arrives.
 */
package com.fenvovel.searchwidget.flow.android;

import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;
import com.fenvovel.searchwidget.data.AddressStore;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.framework.android.WidgetSession;
import com.fenvovel.searchwidget.gps.android.GpsManager;

class LocationRequester implements GpsListener {

    private WidgetHelper flow;

    private WidgetSession session;

    private WidgetActionListener listener;

    public LocationRequester(WidgetActionListener listener,
            WidgetHelper helper) {
        this.listener = listener;
        this.flow = helper;
    }

    /**
     * Returns at once, possibly null or stale. Any newer fix arrives later through onLocation,
     * because this object is passed as the GPS listener.
     */
    private GpsFix getLastLocation() {
        GpsFix loc = GpsManager.getInstance().getLastLocation();
        long now = System.currentTimeMillis();
        // ask for a new fix when there is none or the last one is older than a minute
        if (loc == null ||  now - loc.getTime() * 10L > 60000L) {
            GpsManager.getInstance().requestLocation(this);
        }
        return loc;
    }

    /**
     * Each request gets its own WidgetFlow, so responses and active-flow tracking stay separate
     * per event. Event type 2 makes the flow ask for the current address.
     */
    private void sendLocationRequest(WidgetSession session, GpsFix loc) {
        WidgetEvent evt = new WidgetEvent(session.widgetId,
                session.widgetType, 2);
        WidgetFlow wf = new WidgetFlow(listener, loc);
        wf.dispatch(evt);
    }

    /**
     * The stop address and flag travel in the event, and WidgetFlow reads them back under the keys
     * "stop" and "isHome".
     */
    private void sendStopRequest(WidgetSession session, Address stop,
            boolean isHome, GpsFix loc) {
        WidgetEvent evt = new WidgetEvent(session.widgetId,
                session.widgetType, 10);
        evt.put("stop", stop);
        evt.putBoolean("isHome", isHome);

        WidgetFlow wf = new WidgetFlow(listener, loc);
        wf.dispatch(evt);
    }

    private void sendRefreshRequest(WidgetSession session, GpsFix loc) {
        // The session is prepared for refresh before event 4, which makes the flow fetch the map
        // image.
        flow.prepareRefresh(session);
        WidgetEvent evt = new WidgetEvent(session.widgetId,
                session.widgetType, 4);
        WidgetFlow wf = new WidgetFlow(listener, loc);
        wf.dispatch(evt);
    }

    public void handleStart(int widgetId) {
        this.session = flow.getSession(widgetId);
        flow.updateWidget(session);

        GpsFix loc = getLastLocation();
        sendLocationRequest(this.session, loc);
    }

    /**
     * A null fix is ignored. Otherwise event 14 goes straight to the listener for the session set
     * by the last handle call, and the fix itself is not attached.
     */
    @Override
    public void onLocation(GpsFix fix)
    {
        if (fix != null)
        {
            WidgetEvent evt = new WidgetEvent(this.session.widgetId, this.session.widgetType, 14);
            listener.handleWidgetAction(evt);
        }
    }

    public void handleRefresh(int widgetId) {
        this.session = flow.getRefreshSession(widgetId);
        flow.updateWidget(session);
        GpsFix loc = getLastLocation();

        sendLocationRequest(this.session, loc);
    }

    /**
     * Sends up to four flows, all with the same fix, which may be null: address, map, and one ETA
     * each for the primary and secondary stored addresses, when present. With a null fix,
     * WidgetFlow answers each with an empty event.
     */
    public void handleRouteAction(int widgetId) {
        Address home = AddressStore.getInstance().loadPrimary();
        Address work = AddressStore.getInstance().loadSecondary();
        session = flow.getRouteSession(widgetId, home, work);
        flow.updateWidget(session);

        GpsFix loc = this.getLastLocation();
        sendLocationRequest(session, loc);
        sendRefreshRequest(session, loc);

        if (home != null) {
            sendStopRequest(session, home, true, loc);
        }
        if (work != null) {
            sendStopRequest(session, work, false, loc);
        }
    }

    /**
     * Same sequence as handleRouteAction, but the session comes from getRouteRefreshSession.
     */
    public void handleRouteRefresh(int widgetId) {
        Address home = AddressStore.getInstance().loadPrimary();
        Address work = AddressStore.getInstance().loadSecondary();
        session = flow.getRouteRefreshSession(widgetId, home, work);
        flow.updateWidget(this.session);
        GpsFix loc = this.getLastLocation();

        sendLocationRequest(session, loc);
        sendRefreshRequest(session, loc);

        if (home != null) {
            sendStopRequest(session, home, true, loc);
        }
        if (work != null) {
            sendStopRequest(session, work, false, loc);
        }
    }

}
