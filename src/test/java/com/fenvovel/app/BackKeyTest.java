/*
 * Starts the app, signs in and presses BACK on the menu showing Extras. It checks that the app
 * only asks to go to the background: the activity keeps running and the address menu page stays
 * current.
 */
package com.fenvovel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BACK pressed on the main menu hides the app. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void backOnTheMainMenuHidesTheApp() throws Exception {
        FenvoVel app = RunningApp.start();
        RunningApp.signIn();
        assertNotNull(Device.await("Extras"));

        // the menu opened from the entry minimizes, as AppManager.minimize says
        Device.key("BACK");
        // Polls at most 100 times, 50 ms each, giving the app about 5 s to raise the flag.
        for (int i = 0; i < 100 && !AppManager.getInstance().backgroundPending; i++) {
            RunningApp.run(50);
        }
        assertTrue(AppManager.getInstance().backgroundPending);
        assertFalse(app.isFinishing());
        assertTrue(ScreenBase.getCurrent() instanceof AddressMenuPage);
    }
}
