package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.ManeuverInfo;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.nav.NavigationEngine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Driving to the last destination (37.5,-122.1) from 37.49,-122.11 against the stand-in server,
 * whose route goes north 1112 m on "North Rd", turns right and goes east 882 m on "East Rd", with
 * a cross street through the middle of each leg.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowRouteTest {

    private static long time = System.currentTimeMillis();

    /**
     * The GPS provider reports this position, driven towards bearing at 20 m/s, 15 s after the
     * last one (the app's noise filter takes only fixes a car can reach), and the app runs a while.
     */
    public static void drive(double lat, double lon, float bearing) throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setBearing(bearing);
        location.setSpeed(20);
        location.setTime(time += 15000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        RunningApp.run(300);
    }

    /** Waits until the engine places the car on the given segment, at most the given distance before its maneuver. */
    static ManeuverInfo maneuver(int segment, int distance) throws InterruptedException {
        for (int i = 0; i < 400 && !isBefore(NavigationEngine.getInstance().getCurrentMatch(), segment, distance); i++) {
            RunningApp.run(50);
        }
        return NavigationEngine.getInstance().getCurrentMatch().getManeuverInfo();
    }

    private static boolean isBefore(NavCursor match, int segment, int distance) {
        return match != null && match.getLocation() != null && match.getSegmentIndex() == segment
            && match.getManeuverInfo().getTurnDistance() <= distance;
    }

    @Test
    public void theMovingMapFollowsTheRouteAndItsTurnsRoutesAgainOffItArrivesAndKeepsTheDestination() throws Exception {
        DriveToTest.planToLastDestination();
        for (int i = 0; i < 5; i++) {
            drive(37.49, -122.11, 0);
        }
        ScreenBase.getCurrent().accepts(1025007);
        RunningApp.runUntil(MovingMapScreen.class);

        // following the route: the next maneuver is the right turn (3) at its end, 500 m ahead
        for (double lat = 37.491; lat < 37.4955; lat += 0.0015) {
            drive(lat, -122.11, 0);
        }
        Route route = RouteManager.getInstance().getCurrent();
        ManeuverInfo next = maneuver(0, 600);
        assertEquals("North Rd", next.getSegment().getName());
        assertEquals(3, next.getSegment().getExitCode());
        assertTrue(String.valueOf(next.getTurnDistance()), next.getTurnDistance() > 400);

        // turning off onto the cross street at 37.495: the app asks for a new route from there
        for (double lon = -122.1095; lon < -122.1065; lon += 0.001) {
            drive(37.495, lon, 90);
        }
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == route; i++) {
            RunningApp.run(100);
        }
        Route again = RouteManager.getInstance().getCurrent();
        assertNotSame(route, again);
        assertEquals(3749499, again.getSegment(0).getLink(0).getX(0), 2);

        drive(37.497, -122.107, 0);
        drive(37.4995, -122.107, 0);
        drive(37.5, -122.1065, 90);
        drive(37.5, -122.103, 90);
        next = maneuver(1, 400);
        assertEquals("East Rd", next.getSegment().getName());
        assertEquals(17, next.getSegment().getExitCode());

        // at the destination the trip's end page shows (state -2147464639)
        for (int i = 0; i < 60 && ScreenBase.getCurrent().getModel().getCurrentState() != -2147464639; i++) {
            drive(37.5, -122.1, 90);
        }
        assertEquals(-2147464639, ScreenBase.getCurrent().getModel().getCurrentState());

        // its favourite button keeps the destination among the favourites
        Address destination = (Address) ScreenBase.getCurrent().getModel().getObject(NavMessageIds.KEY_DESTINATION);
        assertFalse(MiscDao.getInstance().getAddressDao().containsAddress(destination));
        Field view = ScreenBase.class.getDeclaredField("view");
        view.setAccessible(true);
        ((BaseView) view.get(ScreenBase.getCurrent())).handleViewEvent(1020014);
        assertTrue(MiscDao.getInstance().getAddressDao().containsAddress(destination));
    }
}
