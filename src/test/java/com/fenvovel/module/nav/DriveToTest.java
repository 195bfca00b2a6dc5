package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Driving to a place found from the main menu, against the stand-in server: the device stands at
 * 37.3861,-122.0839, the search's first place "coffee Cafe" lies at 37.3831,-122.0809, and the
 * stand-in's route goes south 333 m on "South Rd", then left onto "East Rd" for 265 m.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveToTest {

    /** Signs in where the GPS places the device and searches the words from the main menu. */
    public static void searchHere(String words) throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Device.gps(37.3861, -122.0839);
        Device.await("Set home");
        search(words);
    }

    /** Types the words in the main menu's search field and sends them. */
    public static void search(String words) throws Exception {
        Device.tap(Device.find(10000));
        Device.text(words);
        Device.key("ENTER");
    }

    /** Long-presses the place found and touches its menu's Drive To: its route planning opens. */
    public static void planTo(String place) throws Exception {
        Device.hold(Device.await(place));
        Device.tap("Drive To");
        RunningApp.runUntil(RoutePlanningController.class);
    }

    /** Searches "coffee" as above and plans to the first place. */
    public static void planToAPlace() throws Exception {
        searchHere("coffee");
        planTo("coffee Cafe");
    }

    /** From the main menu, as above without the start: searches again and plans to the first place. */
    public static void planAgain() throws Exception {
        search("coffee");
        planTo("coffee Cafe");
    }

    /** Touches the planning page's Get route, below the fold: the moving map opens. */
    public static void getRoute() throws Exception {
        Device.drag(500, 500, 500, 150);
        Device.tap("Get route");
        RunningApp.runUntil(MovingMapScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MovingMapScreen);
    }

    /** Gets the route planned and waits until the moving map holds it. */
    public static void driveThere() throws Exception {
        getRoute();
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
            RunningApp.run(50);
        }
    }

    /** Plans to the first place and gets the route: the moving map drives there. */
    public static void driveToAPlace() throws Exception {
        planToAPlace();
        driveThere();
    }

    /** The map's buttons hide a while after the drive starts; a touch on the map brings them back. */
    public static void showMapButtons() throws Exception {
        for (int i = 0; i < 200 && Device.find("Summary") != null; i++) {
            RunningApp.run(50);
        }
        Device.tap(500, 400);
    }

    @Test
    public void aPlaceFoundIsPlannedFromHereAndDrivenTo() throws Exception {
        planToAPlace();
        getRoute();
        // the moving map asked the server for the route from the fix to the place
        for (int i = 0; i < 200 && RouteManager.getInstance().getCurrent() == null; i++) {
            RunningApp.run(50);
        }
        Route route = RouteManager.getInstance().getCurrent();
        assertEquals(2, route.getSegmentCount());
        assertEquals("South Rd", route.getSegment(0).getName());
        assertEquals(599, route.getTotalLength(), 2);
        assertEquals(3738610, route.getSegment(0).getLink(0).getX(0), 2);
    }
}
