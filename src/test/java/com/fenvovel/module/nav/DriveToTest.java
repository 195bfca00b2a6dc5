package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Driving to a place picked from the main menu after sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DriveToTest {

    /** The GPS provider reports this position (degrees). */
    public static void gps(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Signs in and picks the last destination (37.5,-122.1) from the main menu: its route planning opens. */
    public static void planToLastDestination() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        PostalAddress postal = new PostalAddress();
        postal.setXCoord(3750000);
        postal.setYCoord(-12210000);
        postal.setName("Work");
        Address work = new Address();
        work.setPostal(postal);
        MiscDao.getInstance().getRecentDestinationDao().addDestination(work);
        for (int i = 0; i < 300 && !(ScreenBase.getCurrent() instanceof AddressMenuPage); i++) {
            RunningApp.run(100);
        }
        RunningApp.run(500);
        ScreenBase.getCurrent().accepts(1005016);
        RunningApp.run(1000);
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
    }

    /** Plans as above, stands at 37.4,-122.1 and takes the planning page's go command: the moving map opens. */
    static void driveToLastDestination() throws Exception {
        planToLastDestination();
        gps(37.4, -122.1);
        RunningApp.run(500);
        ScreenBase.getCurrent().accepts(1025007);
        RunningApp.run(3000);
        RunningApp.runUntil(MovingMapScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MovingMapScreen);
    }

    @Test
    public void aDestinationPickedFromTheMainMenuIsPlannedAndDrivenTo() throws Exception {
        driveToLastDestination();
        // The moving map asked the server for the route from the fix to the destination: 0.1 degree
        // of latitude, at 50 km/h.
        Route route = RouteManager.getInstance().getCurrent();
        assertEquals(11120, route.getTotalLength());
        assertEquals(800, route.getDuration());
    }
}
