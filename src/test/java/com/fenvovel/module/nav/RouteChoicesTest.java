package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Planning with route alternatives, which the stand-in's paid account gets with its setting
 * (README): the place of DriveToTest is reached south then east (route 1, 0.4 mi), east then south
 * (route 2, 0.4 mi) or by a detour (route 3, 1.6 mi).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteChoicesTest {

    @After
    public void plainPlanning() {
        System.clearProperty(StandInServer.MULTI_ROUTE);
    }

    @Test
    public void theSecondRoutePickedIsTheOneDriven() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        DriveToTest.planToAPlace();
        // the alternatives list each route's length and time; touching the second's time picks it
        assertNotNull(Device.await("1.6 mi"));
        Device.tap(Device.find(110));
        Device.tap("Drive");
        RunningApp.runUntil(MovingMapScreen.class);
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
            RunningApp.run(50);
        }
        Route route = RouteManager.getInstance().getCurrent();
        assertEquals("East Rd", route.getSegment(0).getName());
        // east along it, the header names the right turn (2) onto South Rd ahead
        FollowRouteTest.drive(37.3861, -122.0836);
        assertEquals(2, FollowRouteTest.header("South Rd").duration);
    }

    @Test
    public void theRouteOptionsTabOpensThePlanPage() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        DriveToTest.planToAPlace();
        assertNotNull(Device.await("1.6 mi"));
        Device.tap("ROUTE OPTIONS");
        assertNotNull(Device.await("Plan a route"));
        // Shortest, then Get route: the alternatives again, with their Drive button
        Device.tap("Route type");
        Device.tap("Shortest");
        Device.tap("Done");
        Device.drag(500, 500, 500, 150);
        Device.tap("Get route");
        assertNotNull(Device.await("1.6 mi"));
        assertNotNull(Device.find(122));
    }
}
