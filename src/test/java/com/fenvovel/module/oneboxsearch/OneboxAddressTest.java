package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The one-box's address tab, where this platform takes a city: a street and one of the cities
 * near the user are entered, the server matches two blocks of the street in that city, and the
 * app plans the way to the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class OneboxAddressTest {

    private static void type(int field, String text) {
        ActionRowWidget row = (ActionRowWidget) OneboxSearchTest.screen().findComponent(field);
        ((EditText) row.getContentField().getPeer()).setText(text);
    }

    @Test
    public void aStreetInANearCityIsValidatedAndTheBlockPicked() throws Exception {
        OneboxSearchTest.startHere();
        // the start asked the server for the cities near the user
        for (int i = 0; i < 400 && MiscDao.getInstance().getCityDao().getCities("").length == 0; i++) {
            RunningApp.run(50);
        }
        ScreenBase.getCurrent().accepts(1001014);
        RunningApp.runUntil(OneboxController.class);
        // what the sign-in logged is the sign-in's matter
        ShadowLog.clear();
        OneboxSearchTest.tap(OneboxSearchTest.screen().findComponent(10005), 1033010);
        // the city field lists the stored cities in its drop-down
        String[] cities = MiscDao.getInstance().getCityDao().getCities("");
        assertEquals(3, cities.length);
        type(10008, "Main St");
        type(10009, cities[1]);
        OneboxSearchTest.tap(OneboxSearchTest.screen().findComponent(10009), 1033011);

        RunningApp.runUntil(StopsSelectionController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof StopsSelectionController);
        Vector stops = ScreenBase.getCurrent().getModel().getVector(NavMessageIds.KEY_STOPS);
        assertEquals(2, stops.size());
        PostalAddress block = (PostalAddress) stops.elementAt(1);
        assertEquals(cities[1], block.getName());
        ScreenBase.getCurrent().getModel().put(ValueCache.boxInt(36002), block);
        ScreenBase.getCurrent().accepts(1037001);

        // the one-box hands the block on, and the entry plans the way to it
        RunningApp.runUntil(RoutePlanningController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof RoutePlanningController);
        assertEquals(block, ((Address) ScreenBase.getCurrent().getModel().getObject(NavMessageIds.KEY_DESTINATION)).getPostal());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
