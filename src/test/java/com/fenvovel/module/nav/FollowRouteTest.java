package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Driving to the place of DriveToTest with GPS fixes: the moving map's header shows each coming
 * maneuver, a new route comes after leaving the route on the cross street through the middle of
 * South Rd (37.3846), and at the place the trip ends with the offer to keep it as a favourite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowRouteTest {

    /** The GPS reports the position after a second and a half of driving to it; the app runs on. */
    public static void drive(double lat, double lon) throws InterruptedException {
        RunningApp.run(1500);
        Device.gps(lat, lon);
    }

    /** The guidance the moving map's header shows (the model's navigation data), once it names the street. */
    static NavData header(String street) throws InterruptedException {
        for (int i = 0; i < 200 && (shown() == null || !street.equals(shown().name)); i++) {
            RunningApp.run(50);
        }
        return shown();
    }

    private static NavData shown() {
        return (NavData) ScreenBase.getCurrent().getModel().getObject(ValueCache.boxInt(19002));
    }

    @Test
    public void theHeaderShowsEachManeuverANewRouteComesOffItAndTheTripEndsWithTheFavouriteOffer() throws Exception {
        DriveToTest.driveToAPlace();
        drive(37.3858, -122.0839);
        drive(37.3854, -122.0839);
        // South Rd: the left turn (6) onto East Rd ahead, its arrow and its distance
        NavData next = header("East Rd");
        assertEquals(6, next.duration);
        assertNotNull(NavIconMapper.getIcon(next.duration, true));
        assertTrue(String.valueOf(next.type), next.type > 200 && next.type < 350);

        // east on the cross street: the app asks for a new route from there
        Route route = RouteManager.getInstance().getCurrent();
        drive(37.3850, -122.0839);
        for (double lon = -122.0839; lon < -122.0823; lon += 0.0004) {
            drive(37.3846, lon);
        }
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == route; i++) {
            RunningApp.run(50);
        }
        Route again = RouteManager.getInstance().getCurrent();
        assertNotSame(route, again);
        assertEquals(3738460, again.getSegment(0).getLink(0).getX(0), 2);

        // south, then along East Rd to the place: its header says the destination is near
        drive(37.3838, -122.0824);
        drive(37.3831, -122.0822);
        drive(37.3831, -122.0818);
        assertEquals(19, header("East Rd").duration);
        for (int i = 0; i < 10 && ScreenBase.getCurrent().getModel().getCurrentState() != -2147464639; i++) {
            drive(37.3831, -122.0809 - 0.0001 * (i % 2));
        }
        // the trip's end: the place's panel and its favourite button, which keeps it
        assertEquals(-2147464639, ScreenBase.getCurrent().getModel().getCurrentState());
        assertNotNull(Device.await("coffee Cafe"));
        Address place = (Address) ScreenBase.getCurrent().getModel().getObject(NavMessageIds.KEY_DESTINATION);
        assertFalse(MiscDao.getInstance().getAddressDao().containsAddress(place));
        Device.tap(Device.find(1017));
        assertTrue(MiscDao.getInstance().getAddressDao().containsAddress(place));
    }
}
