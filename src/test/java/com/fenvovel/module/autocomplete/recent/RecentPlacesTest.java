package com.fenvovel.module.autocomplete.recent;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A place a route is planned to (Get route) is kept among the recent places that Recent lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentPlacesTest {

    /** Searches pizza and plans a route to pizza Market (Get route), which starts the drive. */
    static void driveToMarket() throws Exception {
        OneboxSearchTest.search("pizza");
        Device.hold(Device.await("pizza Market"));
        Device.tap("Drive To");
        Device.await("Get route");
        Device.drag(300, 500, 300, 300);
        Device.tap("Get route");
        RunningApp.runUntil(MovingMapScreen.class);
    }

    @Test
    public void aPlacePlannedToIsKeptAmongTheRecentPlaces() throws Exception {
        driveToMarket();

        Vector recent = new RecentAddressesModel().getRecentAddresses();
        assertEquals(1, recent.size());
        assertEquals("pizza Market", ((Address) recent.elementAt(0)).getDisplayName());
    }
}
