package com.fenvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.module.login.LoginController;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
