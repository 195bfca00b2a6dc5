/*
 * Maps screen-off and screen-on broadcasts to the app's deactivate and activate calls, and a
 * device shutdown broadcast to an app exit. Other actions are ignored, and exceptions are logged
 * so none escape onReceive.
 */
package com.fenvovel.app.android.sprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.app.AppManager;
import com.fenvovel.logger.Logger;

class ScreenStateReceiver extends BroadcastReceiver {
    final FenvoVel app;

    ScreenStateReceiver(FenvoVel app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action matches none of the branches, since each comparison calls equals on
            // the constant.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                app.deactivateScreen();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                app.activateScreen();
            } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                AppManager.getInstance().exitApp(true, null);
            }
        } catch (Throwable ex) {
            Logger.logException(this.getClass().getName(), ex);
        }
    }
}
