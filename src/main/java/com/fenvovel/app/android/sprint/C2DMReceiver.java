/*
 * Handles cloud push registration and push messages. Each message replaces the status-bar
 * notification with tag C2DM_NOTIFICATION_ID and id 505; tapping it launches FenvoVel with the
 * message's action URI. The message also starts a C2DMRetryTask on a new thread. A new
 * registration id is sent to the server only when it differs from the stored one. The server
 * callbacks record the outcome as boolean preference 1028: true on a response, false on either
 * error. A registration error re-invokes the preload host feature at most twice per process.
 */
package com.fenvovel.app.android.sprint;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.android.c2dm.C2DMBaseReceiver;
import com.fenvovel.app.android.c2dm.C2DMessaging;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.logger.Logger;

/**
 * Receiver which handles C2DM registration and messages.
 */
public class C2DMReceiver extends C2DMBaseReceiver implements ProxyListener
{

    public C2DMReceiver()
    {
        super("c2dm.sender@mail.example");
    }

    /**
     * Static, so the count is shared by every instance in the process, and no shown code resets
     * it.
     */
    private static int retryCount = 0;

    /**
     * Plays the default notification ringtone p_repeat times, polling every 100 ms until it stops
     * or 5000 ms pass (at most 50 polls). That blocks the caller for up to about 5 s per repeat.
     * Nothing plays when no ringtone is found or p_repeat is zero or negative.
     */
    public void playRingtone(Context ctx, long p_repeat)
    {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(ctx, notification);
        if (r != null)
        {
            for (long i = 0; i < p_repeat; i++)
            {
                r.play();
                long timeout = 5000;
                while (r.isPlaying() && (timeout > 0))
                {
                    timeout -= 100;
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {

                    }
                }
            }
        }
    }

    public void vibrate(Context p_context, long p_vibrateTime)
    {
        long time = p_vibrateTime;
        // Zero means "use the default", so 0 vibrates for 500 ms, while any other value is passed
        // to the vibrator unchanged.
        if (time == 0)
        {
            time = 500;
        }
        Vibrator v = (Vibrator) p_context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

    @Override
    public void onTransactionError(ServerProxyRequest p_request)
    {
        // Commit is needed so the stored false survives; the same key is set to true when the
        // server answers.
        MiscDao.getInstance().getPreferences().putBoolean(1028, false);
        MiscDao.getInstance().getPreferences().commit();
    }

    @Override
    public void onServerResponse(ServerProxyRequest p_request, String p_string) 
    {
        // Stores true whatever the response text contains.
        MiscDao.getInstance().getPreferences().putBoolean(1028, true);
        MiscDao.getInstance().getPreferences().commit();
    }

    @Override
    public void onNetworkError(ServerProxyRequest p_request, byte p_byte)
    {
        MiscDao.getInstance().getPreferences().putBoolean(1028, false);
        MiscDao.getInstance().getPreferences().commit();
    }

    @Override
    public boolean onRequestStart(ServerProxyRequest p_request)
    {
        return true;
    }

    @Override
    public void onProgress(ServerProxyRequest p_request, byte p_byte)
    {
    }

    @Override
    protected void onMessage(Context p_context, Intent p_intent)
    {
        // The "message" extra is used both as the ticker text and as the notification body, and
        // "action" is forwarded as REQUEST_URI.
        String msg = p_intent.getExtras().getString("message");
        String uri = p_intent.getExtras().getString("action");
        Log.i("C2DM_NOTIFICATION_ID", "Messages: " + msg);
        long when = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) p_context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(2130837504, msg, when);
        mNotificationManager.cancel(505);
        CharSequence contentTitle = p_context.getString(2131165190);
        Intent anotherNotificationIntent = new Intent(p_context, FenvoVel.class);
        anotherNotificationIntent.setAction(FenvoVel.ACTION_MAITAI);
        anotherNotificationIntent.addCategory("com.fenvovel.intent.category.FENVOVEL");
        anotherNotificationIntent.putExtra("REQUEST_URI", uri);
        // The activity is started from a non-activity context, so Android requires NEW_TASK.
        anotherNotificationIntent.putExtra("com.fenvovel.intent.flag.restartapp", true);
        anotherNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and overwrites its
        // extras. A tap therefore always opens the URI from the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(p_context, 0, anotherNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setLatestEventInfo(p_context, contentTitle, msg, contentIntent);
        mNotificationManager.notify("C2DM_NOTIFICATION_ID", 505, notification);

        // Started only after the notification has been posted.
        Thread thread = new Thread(new C2DMRetryTask(this, p_context));
        thread.start();
    }

    @Override
    public void onRegistered(Context context, String registrationId)
    {
        Log.e("C2DM_NOTIFICATION_ID", "Messaging registration successfully: registrationId = " + registrationId);
        if (registrationId != null)
        {
            try
            {
                String lastRegisteredId = null;
                
                lastRegisteredId = C2DMessaging.getRegistrationId(context);
                // A null stored id never equals the new id, so a first registration is always
                // sent; a repeated registration with the same id sends nothing.
                if (!(registrationId.equals(lastRegisteredId)))
                {
                    ServerProxyFactory.getInstance().createRequest(null, ServerConfig.getInstance().getPrimaryComm(), this).sendRegistrationId(registrationId);
                }
            }
            catch (Throwable e)
            {
                // Any failure while reading the stored id or sending it is logged and swallowed,
                // so registration handling never throws.
                Log.w("C2DM_NOTIFICATION_ID", getClass().getName(), e);
            }
        }
    }

    @Override
    public void onRegistrationError(Context context, String errorId)
    {
        Log.e("C2DM_NOTIFICATION_ID", "Messaging registration error: " + errorId);
        try
        {
            // The counter passes at 0 and 1, so at most two re-invocations happen per process.
            if (retryCount < 2)
            {
                AppManager.getInstance().invokeHost("C2DM_FEATURE_APP_PRELOAD", null);
               
                retryCount++;
            }
        }
        catch (Exception e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }
}
