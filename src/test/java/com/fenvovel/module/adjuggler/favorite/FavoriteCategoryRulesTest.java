package com.fenvovel.module.adjuggler.favorite;

import static org.junit.Assert.assertEquals;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerAddressCache;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.city.CityPickerTest;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's rules for category edits: a rename follows its favourites, a delete takes or keeps them. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteCategoryRulesTest {

    private static ServerAddressCache store;

    private static Address favorite(String label, long sourceId, String... categories) {
        Address address = new Address();
        address.setKind(1);
        address.setLabel(label);
        address.setPostal(new PostalAddress());
        address.setSourceId(sourceId);
        Vector labels = new Vector();
        labels.addElement("My Favorites");
        for (String category : categories) {
            labels.addElement(category);
        }
        address.setCandidates(labels);
        store.addAddress(address, false);
        // one with a server id has been synced: no longer new (1) but unchanged (0)
        if (sourceId > 0) {
            address.setAccuracy(0);
        }
        return address;
    }

    private static AddressExtra category(String name) {
        AddressExtra category = store.createDestination(name);
        store.addDestination(category);
        return category;
    }

    private static Vector in(String category) {
        return store.getAddressesByName(category, false);
    }

    private AddressExtra sports;
    private Address gym;

    /** A category, Sports, with a synced favourite, Gym, in it. */
    @Before
    public void sportsWithGym() {
        CityPickerTest.openStores();
        store = MiscDao.getInstance().getAddressDao();
        sports = category("Sports");
        gym = favorite("Gym", 5, "Sports");
    }

    @Test
    public void aRenamedCategoryKeepsItsFavorites() {
        store.renameDestination(sports, "Fitness");
        assertEquals(0, in("Sports").size());
        assertEquals(gym, in("Fitness").elementAt(0));
        // changed since the last sync, so the next one sends it
        assertEquals(3, gym.getAccuracy());
    }

    @Test
    public void deletingACategoryWithItsFavoritesDropsThoseLeftInNoOtherOne() {
        Address pool = favorite("Pool", -1, "Sports");
        Address court = favorite("Court", 6, "Sports", "Outdoor");

        store.removeDestination(sports, true);
        assertEquals(0, in("Sports").size());
        // the synced one is marked deleted for the server, the unsynced one is gone
        assertEquals(2, gym.getAccuracy());
        assertEquals(-1, in("My Favorites").indexOf(pool));
        assertEquals(court, in("Outdoor").elementAt(0));

        store.removeDestination(category("Outdoor"), false);
        assertEquals(court, in("My Favorites").elementAt(0));
        assertEquals(3, court.getAccuracy());
    }
}
