package com.fenvovel.module.adjuggler.favorite;

import static org.junit.Assert.assertEquals;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the favourites screen a category is made and a recent place is saved as a favourite; both are kept. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlaceTest implements FavoriteEvents {

    private static void put(int key, Object value) {
        ScreenBase.getCurrent().getModel().put(ValueCache.boxInt(key), value);
    }

    @Test
    public void aNewCategoryAndARecentPlaceSavedUnderANameAreKept() throws Exception {
        HomeAddressTest.openAddressMenu();
        Address recent = new Address();
        recent.setKind(3);
        recent.setLabel("1 Oak St");
        recent.setPostal(new PostalAddress());
        MiscDao.getInstance().getAddressDao().addAddress(recent, false);
        HomeAddressTest.command(1005006);

        // a new category
        HomeAddressTest.command(1009017);
        HomeAddressTest.command(1009006);
        put(16003, "Sports");
        HomeAddressTest.command(1017003);
        HomeAddressTest.command(1001001);
        assertEquals(8020, ScreenBase.getCurrent().getModel().getCurrentState());
        Vector categories = MiscDao.getInstance().getAddressDao().getDestinations();
        assertEquals("Sports", ((AddressExtra) categories.lastElement()).getTag());

        // the recent place saved as a favourite under a name
        ScreenBase.getCurrent().getModel().put(KEY_ADDRESS, ScreenBase.getCurrent().getModel().getVector(categoryListKey).elementAt(0));
        HomeAddressTest.command(1009007);
        put(17002, "Gym");
        HomeAddressTest.command(1018005);
        Vector favorites = MiscDao.getInstance().getAddressDao().getMyFavorites();
        assertEquals("Gym", ((Address) favorites.elementAt(0)).getLabel());
    }
}
