package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The harmless mistake: starting to drive before the device has a GPS fix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoGpsFixTest {

    @Test
    public void aDriveStartedWithoutAGpsFixGivesUpAndReturnsToTheMainMenu() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        // a contact's home address, which needs no fix to plan to
        Device.tap("Contacts");
        Device.pickContact("Ada Lovelace");
        Device.tap("Home: 1 Main St");
        RunningApp.runUntil(RoutePlanningController.class);
        DriveToTest.getRoute();
        // the moving map waits 5 s for a fix, then ends the drive and relaunches the entry
        RunningApp.run(7000);
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }
}
