package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The harmless mistake: starting to drive before the device has a GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class NoGpsFixTest {

    @Test
    public void aDriveStartedWithoutAGpsFixGivesUpAndReturnsToTheMainMenu() throws Exception {
        DriveToTest.planToLastDestination();
        ScreenBase.getCurrent().accepts(1025007);
        RunningApp.run(1000);
        RunningApp.runUntil(MovingMapScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MovingMapScreen);
        // The moving map waits 5 s for a fix, then ends the drive and relaunches the entry.
        RunningApp.run(7000);
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }

}
