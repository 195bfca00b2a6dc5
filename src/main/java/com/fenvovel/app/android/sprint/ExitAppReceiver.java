/*
 * Shuts the app down when it receives the exit broadcast. Other actions are ignored, and nothing
 * happens unless AppManager reports the app as started. By default it kills the process at once;
 * an intent with forceExitQuickly set to false instead asks AppManager for an orderly exit.
 */
package com.fenvovel.app.android.sprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Logger;

public class ExitAppReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String action = intent.getAction();
            if (!"com.fenvovel.intent.action.EXIT_APP".equals(action))
            {
                return;
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        try
        {
            if (!AppManager.getInstance().isStarted())
            {
                return;
            }

            MiscDao.initialize();

            Bundle extras = intent.getExtras();
            // Missing extras and a missing key both count as true, so the immediate process kill
            // is the default path. Only an explicit false reaches exitApp.
            if (extras == null || extras.getBoolean("forceExitQuickly", true))
            {
               
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            else
            {
                AppManager.getInstance().exitApp(false, null);
               
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }
}
