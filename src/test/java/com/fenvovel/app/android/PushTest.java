package com.fenvovel.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.c2dm.C2DMessaging;
import com.fenvovel.app.android.sprint.C2DMReceiver;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.app.android.sprint.RestartService;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.MaitaiRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

/** The push service's broadcasts reaching the running app: a registration, and a message whose notification is tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service broadcasts; the manifest's receiver hands it to the app's C2DMReceiver service, which Android runs. */
    private void push(Intent broadcast) throws Exception {
        Shadows.shadowOf(app).clearStartedServices();
        app.sendBroadcast(broadcast);
        RunningApp.run(50);
        Intent handedOn = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(C2DMReceiver.class.getName(), handedOn.getComponent().getClassName());
        Robolectric.buildService(C2DMReceiver.class, handedOn).create().startCommand(0, 1);
        RunningApp.run(1000);
    }

    /**
     * The message's notification, tapped while the app runs: the app hands its intent to RestartService,
     * which runs in a process of its own (the manifest's); there it ends the app's process and then starts
     * the app again with the intent. Robolectric holds one process: the app's end is read from the kill.
     */
    private Intent tapWhileRunning(String message, String action) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        push(action == null ? push : push.putExtra("action", action));
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("C2DM_NOTIFICATION_ID", 505);
        assertEquals(message, shown.tickerText);
        RunningApp.activity.newIntent(Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        Intent restart = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        assertNotEquals(app.getApplicationInfo().processName,
                app.getPackageManager().getServiceInfo(new ComponentName(app, RestartService.class), 0).processName);
        Robolectric.buildService(RestartService.class, restart).create().startCommand(0, 1);
        RunningApp.run(3000);
        assertTrue("the app's process ended", ShadowProcess.wasKilled(Process.myPid()));
        Intent again = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FenvoVel.class.getName(), again.getComponent().getClassName());
        return again;
    }

    @Test
    public void aRegistrationIsStoredAndSentToTheServer() throws Exception {
        RunningApp.start();
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-7"));
        assertEquals("device-7", C2DMessaging.getRegistrationId(app));
        // 1028: the server has the id.
        assertTrue(((MiscDao) MiscDao.getInstance()).getPreferences().getBoolean(1028));
    }

    @Test
    public void aTappedNotificationRestartsTheAppWithItsRequest() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Intent again = tapWhileRunning("Traffic on your way home", "routeapp://navTo?loc=Home%4037.4,-122.1");
        assertEquals("com.fenvovel.app.android.sprint.FenvoVel.MAITAI", again.getAction());
        assertEquals("routeapp://navTo?loc=Home%4037.4,-122.1", again.getStringExtra("REQUEST_URI"));
        // The app's new process starts with it: the user is still signed in, and the request shows.
        RunningApp.start(again);
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
    }

    /** A message without an action restarts the app with no request: it starts as the launcher starts it. */
    @Test
    public void aMessageWithoutAnActionRestartsTheAppAsItIs() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Intent again = tapWhileRunning("News", null);
        assertNull(again.getStringExtra("REQUEST_URI"));
        RunningApp.start(again);
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        RunningApp.run(2000);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        // nothing was asked, so nothing is answered
        assertEquals(0, MaitaiRequestTest.answers().size());
    }
}
