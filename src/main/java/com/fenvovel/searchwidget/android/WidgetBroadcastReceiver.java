/*
 * Converts the widgets' broadcasts into widget events handed to AndroidWidgetFlow. A click intent
 * gives one event for the widget it names, carrying that widget's state from the manager, the
 * tap's event type and the tapped view id. A refresh or screen-on broadcast gives one event for
 * each widget the manager knows, with a fixed type. The controller is initialized on every
 * broadcast before anything else, and any other action is ignored.
 */
package com.fenvovel.searchwidget.android;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.searchwidget.app.android.WidgetAppController;
import com.fenvovel.searchwidget.flow.android.AndroidWidgetFlow;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.framework.android.WidgetManager;

/**
 * Turns the widgets' broadcasts into widget events: a tap (its event type and view), the app's
 * refresh request and the screen turning on.
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICK = "com.fenvovel.searchwidget.action.click";
    public static final String ACTION_REFRESH = "com.fenvovel.searchwidget.action.refreshwidget";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_VIEW_ID = "viewId";

    /** Event type of a refresh: by the widget's layout. */
    private static final int TYPE_REFRESH = 16;
    /** Event type of a screen-on: by layout, unless the widget is busy. */
    private static final int TYPE_WAKE = 14;

    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetAppController.getInstance().init(context.getApplicationContext());
        String action = intent.getAction();
        if (ACTION_CLICK.equals(action)) {
            // A missing widget id reads as 0 and a missing type as -1; the event is still sent to
            // the flow.
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            WidgetEvent event = new WidgetEvent(widgetId, WidgetManager.getInstance().getWidgetState(widgetId),
                    intent.getIntExtra(EXTRA_TYPE, -1));
            // The view id travels in the event's data, so the flow can tell which view was tapped;
            // a missing one is 0.
            event.put(EXTRA_VIEW_ID, Integer.valueOf(intent.getIntExtra(EXTRA_VIEW_ID, 0)));
            AndroidWidgetFlow.getInstance().handleWidgetAction(event);
        } else if (ACTION_REFRESH.equals(action)) {
            sendToAll(TYPE_REFRESH);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            sendToAll(TYPE_WAKE);
        }
    }

    private void sendToAll(int type) {
        int[] ids = WidgetManager.getInstance().getWidgetIds();
        // Null ids means no widget is known and nothing is sent; each event carries that widget's
        // current state from the manager.
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                AndroidWidgetFlow.getInstance().handleWidgetAction(
                        new WidgetEvent(ids[i], WidgetManager.getInstance().getWidgetState(ids[i]), type));
            }
        }
    }
}
