package com.fenvovel.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The route summary, opened from the moving map's toolbar while driving, or from a planned route's turn map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteSummaryTest {

    /** Drives to the place of DriveToTest and touches the toolbar's Summary on South Rd: the route's steps show. */
    static void openSummary() throws Exception {
        DriveToTest.driveToAPlace();
        FollowRouteTest.drive(37.3858, -122.0839);
        touchSummary();
    }

    /** Touches the toolbar's Summary: the route summary opens. */
    static void touchSummary() throws InterruptedException {
        Device.tap("Summary");
        RunningApp.runUntil(RouteSummaryScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RouteSummaryScreen);
    }

    @Test
    public void theToolbarsSummaryShowsTheTripTimeAndTheRouteSteps() throws Exception {
        openSummary();
        assertNotNull(Device.await("Trip time: 1 min"));
        // the steps: South Rd, East Rd and the place
        assertNotNull(Device.find(2300));
        assertNotNull(Device.find(2301));
        assertNotNull(Device.find(2302));
        // the moving map's zoom In (1012, in a window of its own) is not drawn over the summary's rows
        assertNull(Device.find(1012));
        // the headings name the columns: the turn's icon, the street, the step's distance
        assertNotNull(Device.find("Turn"));
        assertNotNull(Device.find("Street"));
        assertNotNull(Device.find("Distance"));
        // the lit tab names this list page, beside Traffic (1004); the tab that opens the map names it
        ViewGroup tabs = (ViewGroup) Device.find(1004).getParent();
        assertEquals("Summary", Device.textOf(tabs.getChildAt(0)));
        Device.tap("Map");
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);
    }

    /** A planned route from the contact's home runs thousands of miles: the map asks the server for its outline. */
    @Test
    public void thePlannedRoutesSummaryOpensTheRoutesMap() throws Exception {
        TurnMapTest.routeFromAContactsHome();
        touchSummary();
        Device.tap("Map");
        // the map's bottom bar shows, with no error over it
        assertNotNull(Device.await("Overview"));
        assertNull(Device.find("Not Found"));
    }
}
