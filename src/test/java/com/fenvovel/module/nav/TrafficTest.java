package com.fenvovel.module.nav;

import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.traffic.TrafficScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Traffic on the route, from the moving map while driving. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

    @Test
    public void theMovingMapsTrafficCommandShowsTrafficOnTheRoute() throws Exception {
        DriveToTest.driveToLastDestination();
        ScreenBase.getCurrent().accepts(1020003);
        RunningApp.run(1500);
        RunningApp.runUntil(TrafficScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof TrafficScreen);
    }
}
