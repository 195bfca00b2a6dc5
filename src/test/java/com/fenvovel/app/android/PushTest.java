package com.fenvovel.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.c2dm.C2DMessaging;
import com.fenvovel.app.android.sprint.C2DMReceiver;
import com.fenvovel.data.dao.misc.MiscDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The push service's broadcasts reaching the running app: a registration and a message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service broadcasts; the manifest's receiver hands it to the app's C2DMReceiver service. */
    private void push(Intent broadcast) throws Exception {
        RunningApp.start();
        Shadows.shadowOf(app).clearStartedServices();
        app.sendBroadcast(broadcast);
        RunningApp.run(50);
        Intent handedOn = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(C2DMReceiver.class.getName(), handedOn.getComponent().getClassName());
        Robolectric.buildService(C2DMReceiver.class, handedOn).create().get().onHandleIntent(handedOn);
        RunningApp.run(1000);
    }

    @Test
    public void aRegistrationIsStoredAndSentToTheServer() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-7"));
        assertEquals("device-7", C2DMessaging.getRegistrationId(app));
        // 1028: the server has the id.
        assertTrue(((MiscDao) MiscDao.getInstance()).getPreferences().getBoolean(1028));
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsRequest() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Traffic on your way home")
                .putExtra("action", "routeapp://navTo?loc=Home"));
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("C2DM_NOTIFICATION_ID", 505);
        assertEquals("Traffic on your way home", shown.tickerText);
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel.MAITAI", opens.getAction());
        assertEquals("routeapp://navTo?loc=Home", opens.getStringExtra("REQUEST_URI"));
    }
}
