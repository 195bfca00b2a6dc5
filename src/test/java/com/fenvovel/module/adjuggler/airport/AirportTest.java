package com.fenvovel.module.adjuggler.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.module.nav.NavigationScreenController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An airport chosen from the address menu is checked by the server and driven to; two letters are too few. */
@RunWith(RobolectricTestRunner.class)
public class AirportTest implements AirportIds {

    @Test
    public void tooShortANameIsRefusedThenTheAirportFoundIsDrivenTo() throws Exception {
        HomeAddressTest.openAddressMenu();
        HomeAddressTest.command(1005002);
        assertTrue(ScreenBase.getCurrent() instanceof AirportController);
        ScreenBase.getCurrent().getModel().put(searchTextKey, "SJ");
        HomeAddressTest.command(1031001);
        assertEquals(-2147483637, ScreenBase.getCurrent().getModel().getCurrentState());
        HomeAddressTest.command(1001001);

        ScreenBase.getCurrent().getModel().put(searchTextKey, "San Jose");
        HomeAddressTest.command(1031001);
        ScreenBase trip = ScreenBase.getCurrent();
        while (!(trip instanceof NavigationScreenController)) {
            trip = trip.getParent();
        }
        Address end = (Address) trip.getModel().getObject(KEY_END);
        assertEquals("San Jose Airport", end.getPostal().getFullName());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
