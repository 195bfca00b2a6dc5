package com.fenvovel.module.autocomplete.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.mvc.ScreenBase;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address menu's recent places list what was visited; one removed is gone from the store too. */
@RunWith(RobolectricTestRunner.class)
public class RecentPlacesTest implements RecentConstants {

    static Address place(String label) {
        Address address = new Address();
        address.setKind(3);
        address.setLabel(label);
        PostalAddress postal = new PostalAddress();
        postal.setFormatted(label);
        address.setPostal(postal);
        return address;
    }

    @Test
    public void recentPlacesAreListedAndOneRemovedLeavesTheStore() throws Exception {
        HomeAddressTest.openAddressMenu();
        MiscDao.getInstance().getAddressDao().addAddress(place("1 Oak St"), false);
        MiscDao.getInstance().getAddressDao().addAddress(place("2 Elm St"), false);

        HomeAddressTest.command(1005003);
        assertTrue(ScreenBase.getCurrent() instanceof RecentAddressesScreen);
        Vector shown = ScreenBase.getCurrent().getModel().getVector(listId);
        assertEquals(2, shown.size());

        ScreenBase.getCurrent().getModel().put(addressKey, shown.elementAt(0));
        HomeAddressTest.command(1001017);
        HomeAddressTest.command(1001001);
        assertEquals(1, ScreenBase.getCurrent().getModel().getVector(listId).size());
        assertEquals(1, new RecentAddressesModel().getRecentAddresses().size());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
