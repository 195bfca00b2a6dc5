package com.fenvovel.module.autocomplete.recent;

import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Recent lists each place driven to, also the first rows of two searches (a class of its own, as a
 * drive left by another test in the same process would stay).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentDestinationsTest {

    /** From the main menu, searches the query, plans a route to the place (Get route) and ends the trip. */
    private static void driveTo(String query, String place) throws Exception {
        Device.tap(OneboxSearchTest.await(10000));
        Device.tap(OneboxSearchTest.await(10001));
        Device.text(query);
        Device.key("ENTER");
        Device.hold(Device.await(place));
        Device.tap("Drive To");
        Device.await("Get route");
        Device.drag(300, 500, 300, 300);
        Device.tap("Get route");
        RunningApp.runUntil(MovingMapScreen.class);
        Device.key("BACK");
        Device.tap("End trip");
    }

    @Test
    public void theFirstPlacesOfTwoSearchesAreBothListed() throws Exception {
        OneboxSearchTest.startHere();
        driveTo("cafe", "cafe Cafe");
        driveTo("park", "park Cafe");
        Device.tap("Recent");
        // the main menu names the last place, park Cafe; the Recent page lists both
        assertNotNull(Device.await("cafe Cafe"));
        assertNotNull(Device.find("park Cafe"));
    }
}
