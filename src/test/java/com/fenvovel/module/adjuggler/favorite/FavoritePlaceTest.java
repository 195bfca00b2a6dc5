package com.fenvovel.module.adjuggler.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.adjuggler.favorite.favoriteeditor.FavoriteEditorScreen;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.module.autocomplete.recent.RecentAddressesScreen;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A recent place is saved as a favourite; on the favourites page it is edited: put in a category
 * made from the editor and renamed (a blank name refused first). The store keeps each change.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlaceTest implements FavoriteEvents {

    /** What the editor's and the category page's fields hand on: name 17002, categories 17001, new category 16003. */
    private static void put(int key, Object value) {
        ScreenBase.getCurrent().getModel().put(ValueCache.boxInt(key), value);
    }

    private static Vector field(Integer key) {
        return ScreenBase.getCurrent().getModel().getVector(key);
    }

    @Test
    public void aRecentPlaceSavedAsFavoriteIsRenamedAndPutInANewCategory() throws Exception {
        HomeAddressTest.openAddressMenu();
        Address recent = new Address();
        recent.setKind(3);
        recent.setLabel("1 Oak St");
        recent.setPostal(new PostalAddress());
        MiscDao.getInstance().getAddressDao().addAddress(recent, false);

        // recent places: the row's "save as favourite" opens the editor to add it
        HomeAddressTest.command(1005003);
        ScreenBase.getCurrent().getModel().put(addressKey, recent);
        HomeAddressTest.command(1001025);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof FavoriteEditorScreen);
        put(17002, "Gym");
        HomeAddressTest.command(1018005);
        // the "saved" popup closes by itself after its second
        RunningApp.runUntil(RecentAddressesScreen.class);
        assertEquals("Gym", ((Address) MiscDao.getInstance().getAddressDao().getMyFavorites().elementAt(0)).getLabel());

        // the favourites page lists it after the categories (none yet)
        HomeAddressTest.command(1001002);
        RunningApp.runUntil(AddressMenuPage.class);
        HomeAddressTest.command(1005006);
        assertEquals(0, field(addressListKey).size());
        Address gym = (Address) field(categoryListKey).elementAt(0);
        assertEquals("Gym", gym.getLabel());
        // the page's search narrows it to what matches
        ScreenBase.getCurrent().getModel().put(queryKey, "gy");
        HomeAddressTest.command(1009010);
        assertEquals(gym, field(searchCategoryKey).elementAt(0));
        assertEquals(0, field(searchAddressKey).size());

        // edit it: a category is made from the editor, picked, and the favourite renamed
        ScreenBase.getCurrent().getModel().put(selectedFavoriteKey, gym);
        HomeAddressTest.command(1001032);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof FavoriteEditorScreen);
        HomeAddressTest.command(1018001);
        put(16003, "Sports");
        HomeAddressTest.command(1017003);
        RunningApp.runUntil(FavoriteEditorScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof FavoriteEditorScreen);
        Vector categories = MiscDao.getInstance().getAddressDao().getDestinations();
        put(17001, new Vector(categories.subList(categories.size() - 1, categories.size())));
        put(17002, "");
        HomeAddressTest.command(1018003);
        assertEquals("Gym", gym.getLabel());
        HomeAddressTest.command(1001001);
        put(17002, "Gym downtown");
        HomeAddressTest.command(1018003);
        RunningApp.runUntil(FavoriteController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof FavoriteController);
        Vector sports = MiscDao.getInstance().getAddressDao().getAddressesByName("Sports", false);
        assertEquals("Gym downtown", ((Address) sports.elementAt(0)).getLabel());
        assertEquals("Sports", ((AddressExtra) field(addressListKey).elementAt(0)).getTag());
        assertEquals(0, field(categoryListKey).size());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
