/*
 * Checks HomeAddressController's validation without the UI: each case builds a fresh controller,
 * fills street and city, runs the action and reads back the error message.
 */
package com.fenvovel.module.adjuggler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The typed home address needs a city; a blank street alone goes on to validation. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddressCheckTest implements SetHomeKeys {

    /**
     * The street goes in under KEY_S_COUNTRY and the city under KEY_S_CITY; the result is null
     * when action 4032002 sets no error.
     */
    private static String check(String street, String city) {
        HomeAddressController model = new HomeAddressController();
        model.put(KEY_S_COUNTRY, street);
        model.put(KEY_S_CITY, city);
        model.handleAction(4032002);
        return model.getString(KEY_S_ERROR_MESSAGE);
    }

    @Test
    public void theCityIsNeededAndABlankStreetAlonePasses() throws Exception {
        RunningApp.start();
        // A single space counts as blank. A blank street with no city gives the combined message,
        // while an empty street with a city passes with none.
        assertEquals("Please enter an address and a city", check(" ", null));
        assertEquals("Please enter a city", check("1 Main St", " "));
        assertNull(check("", "Springfield"));
    }
}
