package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The route summary of a route picked among the alternatives (README's multiroute setting), in its
 * own JVM as RouteChoicesTest: after a plain planning in the same JVM no alternatives show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteSummaryStepsTest {

    /** How many images the row draws: the lit row draws the mark of the car's step besides its turn. */
    private static int images(View row) {
        int[] drawn = new int[1];
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0]++;
            }
        });
        return drawn[0];
    }

    /**
     * The detour of RouteChoicesTest (West, South, East and North Rd) with exit code 4 at West Rd's
     * end: the summary shows no row for East Rd; driven on to North Rd, North Rd's row is lit.
     */
    @Test
    public void theLitRowFollowsTheCarPastAStepWithNoRow() throws Exception {
        System.setProperty(StandInServer.MULTI_ROUTE, "true");
        System.setProperty(StandInServer.EXIT_4, "0");
        try {
            DriveToTest.planToAPlace();
            Device.tap(Device.await("1.6 mi"));
            Device.tap("Drive");
            RunningApp.runUntil(MovingMapScreen.class);
            for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
                RunningApp.run(50);
            }
            FollowRouteTest.drive(37.3861, -122.0839);
            FollowRouteTest.drive(37.3861, -122.0849);
            RouteSummaryTest.touchSummary();
            assertNull(Device.find(2302));
            View northRd = Device.find(2303);
            int unlit = images(northRd);
            // west, south, east, then north
            for (double lon = -122.0859; lon > -122.0899; lon -= 0.001) {
                FollowRouteTest.drive(37.3861, lon);
            }
            for (double lat = 37.3861; lat > 37.3801; lat -= 0.001) {
                FollowRouteTest.drive(lat, -122.0899);
            }
            for (double lon = -122.0899; lon < -122.0809; lon += 0.001) {
                FollowRouteTest.drive(37.3801, lon);
            }
            FollowRouteTest.drive(37.3801, -122.0809);
            FollowRouteTest.drive(37.3806, -122.0809);
            for (int i = 0; i < 60 && images(northRd) == unlit; i++) {
                RunningApp.run(50);
            }
            assertEquals(unlit + 1, images(northRd));
        } finally {
            System.clearProperty(StandInServer.EXIT_4);
            System.clearProperty(StandInServer.MULTI_ROUTE);
        }
    }
}
