/*
 * Drives to DriveToTest's place, then taps End trip twice: first on the toolbar, which only opens
 * the confirmation dialog, then in that dialog, which ends the drive and returns to the address
 * menu page.
 */
package com.fenvovel.module.nav;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The moving map's toolbar ends the trip the user drives, once asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndTripTest {

    @Test
    public void theToolbarsEndTripAsksAndLeavesTheDrive() throws Exception {
        DriveToTest.driveToAPlace();
        // One fix about 33 m south of the start (37.3861 to 37.3858), on South Rd, so the drive is
        // under way before ending it.
        FollowRouteTest.drive(37.3858, -122.0839);
        Device.tap("End trip");
        assertNotNull(Device.await("Do you want to end this trip?"));
        Device.tap("End trip");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }
}
