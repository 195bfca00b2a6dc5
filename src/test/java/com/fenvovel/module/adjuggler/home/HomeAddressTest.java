package com.fenvovel.module.adjuggler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The home address is typed on the set-home page, checked, validated by the server, picked and kept. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddressTest implements SetHomeKeys {

    /** Starts the app and signs in: the entry opens the address menu, the app's main menu. */
    public static ScreenBase openAddressMenu() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        // what the sign-in logged is the sign-in's matter: the jobs here start from the menu
        ShadowLog.clear();
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        return ScreenBase.getCurrent();
    }

    /** Has the current screen take a command, as its view hands it on, and lets the app run. */
    public static ModelController command(int command) throws Exception {
        assertTrue(command + " in " + ScreenBase.getCurrent(), ScreenBase.getCurrent().accepts(command));
        RunningApp.run(1000);
        return ScreenBase.getCurrent().getModel();
    }

    private static void type(String street, String city) throws Exception {
        ScreenBase.getCurrent().getModel().put(KEY_S_COUNTRY, street);
        ScreenBase.getCurrent().getModel().put(KEY_S_CITY, city);
        command(1032001);
    }

    @Test
    public void aBlankCityIsRefusedThenTheStreetIsValidatedAndTheBlockPickedBecomesHome() throws Exception {
        openAddressMenu();
        command(1005001);
        type("Main St", " ");
        assertEquals("Please enter a city", ScreenBase.getCurrent().getModel().getString(KEY_S_ERROR_MESSAGE));
        command(1001001);

        // a street without a house number matches two blocks: the stops selection offers both
        type("Main St", "Springfield");
        assertTrue(ScreenBase.getCurrent() instanceof StopsSelectionController);
        Vector stops = ScreenBase.getCurrent().getModel().getVector(KEY_STOPS);
        assertEquals(2, stops.size());
        ScreenBase.getCurrent().getModel().put(ValueCache.boxInt(36002), stops.elementAt(1));
        command(1037001);

        assertEquals("Home address saved", ScreenBase.getCurrent().getModel().getString(KEY_S_INFO_MESSAGE));
        PostalAddress home = MiscDao.getInstance().getAddressDao().getHomeLocation();
        assertEquals("200 Main St, Springfield", home.getFormatted() + ", " + home.getName());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
