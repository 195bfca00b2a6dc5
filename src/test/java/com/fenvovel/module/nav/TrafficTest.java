package com.fenvovel.module.nav;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.traffic.TrafficScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Traffic on the route, from the moving map's traffic button while driving (the test's account has
 * traffic), and its Reroute.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficTest {

    @Test
    public void theMovingMapsTrafficButtonShowsTrafficOnTheRouteWhichNoRerouteBeats() throws Exception {
        DriveToTest.driveToAPlace();
        Device.gps(37.3858, -122.0839);
        DriveToTest.showMapButtons();
        for (int i = 0; i < 40 && Device.find(1015) == null; i++) {
            RunningApp.run(50);
        }
        Device.tap(Device.find(1015));
        RunningApp.runUntil(TrafficScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof TrafficScreen);
        // the stand-in's traffic flows freely
        assertNotNull(Device.await("Delay"));
        // so no route has less delay than the one driven: the server's answer to Reroute has none
        Device.tap("Reroute");
        assertNotNull(Device.await("No better route was found."));
    }
}
