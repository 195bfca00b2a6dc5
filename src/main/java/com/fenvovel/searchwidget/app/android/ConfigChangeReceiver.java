/*
 * Responds to system configuration changes by re-running the controller's setup, then sending one
 * widget event per tracked widget through the widget flow; WidgetAppController creates and
 * registers a single instance for this action.
 */
package com.fenvovel.searchwidget.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.searchwidget.flow.android.AndroidWidgetFlow;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.framework.android.WidgetManager;

class ConfigChangeReceiver extends BroadcastReceiver {

    final WidgetAppController owner;

    ConfigChangeReceiver(WidgetAppController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Re-initialize the application modules, then tell every widget that the configuration changed.
        WidgetAppController.getInstance().init(context.getApplicationContext());
        // The setup above runs for every delivered intent, and only the configuration-changed
        // action goes on to notify widgets.
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            int[] widgetIds = WidgetManager.getInstance().getWidgetIds();
            if (widgetIds != null) {
                for (int i = 0; i < widgetIds.length; i++) {
                    // Each event carries the widget id, that widget's current stored state and the
                    // fixed code 16.
                    WidgetEvent widgetEvent = new WidgetEvent(widgetIds[i],
                            WidgetManager.getInstance().getWidgetState(widgetIds[i]), 16);
                    AndroidWidgetFlow.getInstance().handleWidgetAction(widgetEvent);
                }
            }
        }

    }

}
