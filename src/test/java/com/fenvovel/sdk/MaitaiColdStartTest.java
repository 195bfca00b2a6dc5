package com.fenvovel.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Another app's request starting the app: its screen shows once the user has signed in. */
@RunWith(RobolectricTestRunner.class)
public class MaitaiColdStartTest {

    /** Android starts the app with the caller's intent; the user signs in; the screen shown after. */
    static ScreenBase startAndSignIn(Intent intent, Class opens) throws Exception {
        System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        Device.boot();
        Robolectric.buildActivity(FenvoVel.class, intent).setup();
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
        ScreenBase shown = startAndSignIn(new Intent("com.fenvovel.app.android.sprint.FenvoVel.MAITAI")
                .putExtra("REQUEST_URI", "routeapp://map?loc=Main%20St%4037.4,-122.1"), MapController.class);
        assertTrue(String.valueOf(shown), shown instanceof MapController);
    }
}
