package com.fenvovel.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.DriveToTest;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Leaving the route of DriveToTest east along the cross street through South Rd (37.3846), past
 * the start of each new route: each new route speaks the street of its coming turn, East Rd, once,
 * as the first route's prompt near its turn did.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffRoutePromptTest {

    @Test
    public void eachNewRouteSpeaksTheNextStreetOnce() throws Exception {
        DriveToTest.driveToAPlace();
        List<String> eastRd = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getExtraAudio());
        RunningApp.run(1000);
        List<String> played = ManeuverPromptTest.played();
        Set<Route> routes = new HashSet<Route>();
        // south along South Rd to the cross street, then east along it; the car stops at the last fix
        for (int fix = 1; fix <= 10; fix++) {
            Device.gps(37.3862 - 0.0004 * Math.min(fix, 4), -122.0839 + 0.0004 * Math.max(0, fix - 4));
            for (int i = 0; i < (fix < 10 ? 30 : 150); i++) {
                routes.add(RouteManager.getInstance().getCurrent());
                RunningApp.run(50);
            }
        }
        assertTrue(routes.size() > 2);
        assertEquals(routes.size(), Collections.frequency(played, eastRd.get(0)));
    }
}
