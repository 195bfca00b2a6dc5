package com.fenvovel.module.adjuggler.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Edit Favorites" and a category's "Edit" page shown again once the pages they opened end. In a
 * class of its own: the stand-in keeps what a test saves, and FavoritePlaceTest counts on its pizza
 * places coming first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFavoritesTest {

    /** A place saved through Edit Favorites' "Add" is listed on that page once the BACKs lead back to it. */
    @Test
    public void aPlaceAddedFromEditFavoritesIsListedThereOnTheWayBack() throws Exception {
        OneboxSearchTest.startHere();
        Device.tap("Favorites");
        Device.tap("Edit");
        Device.await("Done");
        // the bar's "Add", its word drawn in its image
        Device.tap(903, 562);
        Device.tap("Places");
        Device.tap("Cafe");
        Device.hold(Device.await("Category 1 Cafe"));
        Device.tap("Save to Favorites");
        Device.tap("Save");
        // its message closes by itself
        for (int i = 0; i < 100 && Device.find("The place was saved to your favorites.") != null; i++) {
            RunningApp.run(100);
        }
        for (int i = 0; i < 3; i++) {
            Device.key("BACK");
            RunningApp.run(1000);
        }
        assertNotNull(Device.find("Done"));
        assertNotNull(Device.find("Category 1 Cafe"));
    }

    /** A category's own "Add" files the place in it (a contact, then a place of Places), and its "Edit" page shows again listing it. */
    @Test
    public void aPlaceAddedFromACategorysEditPageIsFiledInIt() throws Exception {
        OneboxSearchTest.startHere();
        Device.tap("Favorites");
        Device.tap("Edit");
        Device.await("Done");
        // the bar's "New category", its words drawn in its image
        Device.tap(718, 562);
        Device.tap(OneboxSearchTest.await(14002));
        Device.text("Friends");
        Device.tap("Add");
        for (int i = 0; i < 100 && Device.find("The category was saved.") != null; i++) {
            RunningApp.run(100);
        }
        Device.tap("Done");
        Device.tap("Friends");
        Device.tap("Edit");
        Device.await("Done");
        Device.tap(903, 562);
        Device.tap("Contacts");
        Device.pickContact("Alan Turing");
        Device.tap("Name");
        Device.tap("Save");
        for (int i = 0; i < 100 && Device.find("The place was saved to your favorites.") != null; i++) {
            RunningApp.run(100);
        }
        // the category's page, not the top one that lists the category itself
        assertNotNull(Device.await("200 Oak Ave"));
        assertNull(Device.find("Friends"));
        assertEquals("200 Oak Ave", ((Address) MiscDao.getInstance().getAddressDao().getAddressesByName("Friends", false).elementAt(0)).getLabel());

        // a row of Places' results is picked the same way
        Device.tap(903, 562);
        Device.tap("Places");
        Device.tap("Cafe");
        Device.tap("Category 1 Cafe");
        Device.tap("Save");
        for (int i = 0; i < 100 && Device.find("The place was saved to your favorites.") != null; i++) {
            RunningApp.run(100);
        }
        assertNotNull(Device.await("Category 1 Cafe"));
        assertNull(Device.find("Friends"));
        assertEquals(2, MiscDao.getInstance().getAddressDao().getAddressesByName("Friends", false).size());
    }
}
