package com.fenvovel.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Another app's request starting the app: its screen shows once the user has signed in. */
@RunWith(RobolectricTestRunner.class)
public class MaitaiColdStartTest {

    /** Android starts the app with the caller's intent; the user signs in; the screen shown after. */
    static ScreenBase startAndSignIn(Intent intent, Class opens) throws Exception {
        RunningApp.start(intent);
        // The sign-in gate comes first.
        RunningApp.runUntil(LoginController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof LoginController);
        StandInServer.paid = true;
        RunningApp.accept();
        RunningApp.runUntil(opens);
        return ScreenBase.getCurrent();
    }

    @Test
    public void aRequestThatStartsTheAppShowsItsScreenAfterSignIn() throws Exception {
        ScreenBase shown = startAndSignIn(Device.handedOn("routeapp://navTo?loc=Work%4037.5,-122.1&label=Work", false),
                RoutePlanningController.class);
        assertTrue(String.valueOf(shown), shown instanceof RoutePlanningController);
    }
}
