/*
 * Listens for broadcasts with the nav service callback action and hands each one to a new thread
 * running NavServiceCallbackTask, so onReceive returns without waiting for the update. Other
 * actions are only logged.
 */
package com.fenvovel.app.android.sprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Logger;

class NavServiceCallbackReceiver extends BroadcastReceiver {
    final FenvoVel app;

    NavServiceCallbackReceiver(FenvoVel app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String intentAction = intent.getAction();
            Logger.log(0, this.getClass().getName(), "onReceive: got intent " + intent + " with action " + intentAction);
            if ("com.fenvovel.navservice.NAVSERVICECALLBACK".equals(intentAction)) {
                // The task reaches the app through this receiver's app field.
                new Thread(new NavServiceCallbackTask(this)).start();
            }
        } catch (Throwable ex) {
            Logger.logException(this.getClass().getName(), ex);
        }
    }
}
