package com.fenvovel.module.nav;

import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The route alternatives' "Route options" tab (README's multiroute setting), in its own JVM: the
 * route type it changes stays for the tests after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteOptionsTest {

    @After
    public void plainPlanning() {
        System.clearProperty(StandInServer.MULTI_ROUTE);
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
        for (int i = 0; i < 400 && Device.find(122) == null; i++) {
            Device.run(50);
        }
        assertNotNull(Device.find(122));
    }
}
