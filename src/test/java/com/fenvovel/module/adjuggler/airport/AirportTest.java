/*
 * Drives the app under Robolectric from the signed-in address menu to the Airports page. One test
 * has a two-letter name refused with a message before the three-letter name opens a route plan.
 * The other plans a route from a fixed GPS position and checks the route's final point. It then
 * feeds GPS positions along the way until the arrival text names the airport.
 */
package com.fenvovel.module.adjuggler.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.module.nav.FollowRouteTest;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An airport typed on the Airports page is checked by the server and planned to; two letters are too few. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirportTest {

    @Test
    public void tooShortANameIsRefusedThenTheAirportFoundIsPlannedTo() throws Exception {
        HomeAddressTest.openAddressMenu();
        Device.tap("Airports");
        Device.tap(OneboxSearchTest.await(29001));
        Device.text("SJ");
        Device.tap("Airports");
        assertNotNull(Device.await("Please enter at least 3 letters."));
        Device.tap("OK");

        // The field still holds "SJ", so typing "C" makes "SJC", which the "To SJC" check below
        // relies on.
        Device.tap(OneboxSearchTest.await(29001));
        Device.text("C");
        Device.tap("Airports");
        assertNotNull(Device.await("Plan a route"));
        // The assertion message is the shown text, so a failure reports what the page actually
        // said.
        assertTrue(Device.textOf(Device.await("To ")), Device.textOf(Device.await("To ")).startsWith("To SJC"));
        assertEquals("[]", RunningApp.errors().toString());
    }

    @Test
    public void theRouteToAnAirportEndsAtItsPositionAndItsArrivalNamesIt() throws Exception {
        HomeAddressTest.openAddressMenu();
        Device.gps(2.0230, -178.3260);
        Device.tap("Airports");
        Device.tap(OneboxSearchTest.await(29001));
        Device.text("SFO");
        Device.tap("Airports");
        assertNotNull(Device.await("Plan a route"));
        Device.drag(500, 500, 500, 150);
        Device.tap("Get route");
        RunningApp.runUntil(MovingMapScreen.class);
        // the route's last point: where the stand-in places "SFO|USA" (2.02627, -178.32484)
        Route route = RouteManager.getInstance().getCurrent();
        // Route points are degrees scaled by 100000: 2.02627 becomes 202627 and -178.32484 becomes
        // -17832484, each allowed to differ by 2, that is 0.00002 degrees.
        RouteSegment last = route.getSegment(route.getSegmentCount() - 1);
        RouteLink link = last.getLink(last.getLinkCount() - 1);
        assertEquals(202627, link.getX(link.getPointCount() - 1), 2);
        assertEquals(-17832484, link.getY(link.getPointCount() - 1), 2);

        // driven there (north, then east): the trip's end names the airport
        for (double lat = 2.0235; lat < 2.0262; lat += 0.0005) {
            // Six positions north along longitude -178.3260, at latitudes 2.0235 to 2.0260 in
            // steps of 0.0005.
            FollowRouteTest.drive(lat, -178.3260);
        }
        // Up to ten positions east at the airport's latitude: -178.3257, -178.3254 and -178.3251,
        // then capped at -178.32484 from the fourth on. The loop ends early once the current
        // screen's model reaches state -2147464639.
        for (int i = 0; i < 10 && ScreenBase.getCurrent().getModel().getCurrentState() != -2147464639; i++) {
            FollowRouteTest.drive(2.02627, Math.min(-178.3257 + 0.0003 * i, -178.32484));
        }
        assertNotNull(Device.await("SFO Airport"));
    }
}
