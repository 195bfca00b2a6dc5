package com.fenvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvovel.navservice.android.NavServiceAN;

import com.fenvovel.module.login.LoginController;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android runs it: the activity through create, start and resume. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aNewUserIsLedFromTheEntryToSignInWithoutErrors() throws Exception {
        RunningApp.start();

        // The entry syncs the service mapping with the server, finds no account and opens sign-in.
        RunningApp.runUntil(LoginController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof LoginController);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    @Test
    public void aSignedInUsersStartHandsTheNavServiceTheirNumber() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        // the next start configures the nav service for the account of the SIM's number
        RunningApp.start();
        Intent config = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(NavServiceAN.class.getName())
                && started.hasExtra("com.fenvovel.navservice.userid")) {
                config = started;
            }
        }
        assertEquals("tel:" + Device.sim, config.getStringExtra("com.fenvovel.navservice.userid"));
    }
}
