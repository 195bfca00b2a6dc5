package com.fenvovel.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.c2dm.C2DMessaging;
import com.fenvovel.app.android.sprint.RestartService;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

/** The push service's broadcasts reaching the running app: a registration, and a message whose notification is tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The message's notification, tapped while the app runs: RestartService, in a process of its
     * own, ends the app's process and starts the app again; the intent of the new start.
     */
    private Intent tapWhileRunning(String message, String action) throws Exception {
        Device.push(message, action);
        assertEquals(message, Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getNotification("C2DM_NOTIFICATION_ID", 505).tickerText);
        Device.tapNotification();
        assertTrue("the app's process ended", ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        return Device.app.get().getIntent();
    }

    @Test
    public void aRegistrationIsStoredAndSentToTheServer() throws Exception {
        RunningApp.start();
        Device.runServices(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-7"));
        assertEquals("device-7", C2DMessaging.getRegistrationId(app));
        // 1028: the server has the id (its answer may take a while on a slow machine).
        for (int i = 0; i < 400 && !idSent(); i++) {
            RunningApp.run(50);
        }
        assertTrue(idSent());
    }

    private static boolean idSent() {
        return ((MiscDao) MiscDao.getInstance()).getPreferences().getBoolean(1028);
    }

    /**
     * A message without an action restarts the app with no request: it opens its main menu and
     * answers no one. One with a request restarts it to serve that, after the contact picker was
     * used too; the user is still signed in.
     * Once that request is answered, a notification restarts the app again.
     */
    @Test
    public void aTappedNotificationRestartsTheApp() throws Exception {
        assertNotEquals(app.getApplicationInfo().processName,
                app.getPackageManager().getServiceInfo(new ComponentName(app, RestartService.class), 0).processName);
        RunningApp.start();
        RunningApp.signIn();
        assertNull(tapWhileRunning("News", null).getStringExtra("REQUEST_URI"));
        RunningApp.runUntil(AddressMenuPage.class);
        RunningApp.run(2000);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertEquals(0, Device.answers().size());

        // the contact picker, opened and left before, is not what the notification opens
        Device.tap("Contacts");
        Device.pickContact("Nobody");
        Intent again = tapWhileRunning("Traffic on your way home", "routeapp://navTo?loc=Home%4037.4,-122.1");
        assertEquals("routeapp://navTo?loc=Home%4037.4,-122.1", again.getStringExtra("REQUEST_URI"));
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
        // the user leaves it and the request is answered; a notification tapped then restarts the app again
        Device.key("BACK");
        for (int i = 0; i < 200 && Device.answers().isEmpty(); i++) {
            RunningApp.run(50);
        }
        assertEquals("2000", Device.answers().get(0));
        assertNull(tapWhileRunning("News", null).getStringExtra("REQUEST_URI"));
    }
}
