package com.fenvovel.module.adjuggler.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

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
 * A place found is saved as a favourite from its row's menu; on the favourites page it is edited,
 * and a category is made for it from the editor (a blank name refused with its message first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritePlaceTest {

    @Test
    public void aPlaceSavedByTouchIsListedAndACategoryIsMadeForIt() throws Exception {
        OneboxSearchTest.search("pizza");
        Device.hold(Device.await("pizza Market"));
        Device.tap("Save to Favorites");
        Device.tap("Save");
        assertEquals("pizza Market", ((Address) MiscDao.getInstance().getAddressDao().getMyFavorites().elementAt(0)).getLabel());

        // back to the main menu
        for (int i = 0; i < 3 && Device.find("Favorites") == null; i++) {
            Device.key("BACK");
            RunningApp.run(500);
        }
        Device.tap("Favorites");
        Device.hold(Device.await("pizza Market"));
        Device.tap("Edit");
        // the editor's add-a-category row draws its words
        assertEquals("Add a category", Device.drawnText(Device.await("Add a category")));
        Device.tap("Add a category");
        Device.tap("Add");
        assertNotNull(Device.await("Please enter a category name."));
        // the message closes by itself, back on the new category's popup
        Device.tap(OneboxSearchTest.await(14002));
        Device.text("Sports");
        Device.tap("Add");
        // back on the editor, which lists the new category under the favourite's categories
        assertNotNull(Device.await("Add a category"));
        assertTrue(MiscDao.getInstance().getAddressDao().hasDestination("Sports"));
        assertEquals("[]", RunningApp.errors().toString());
    }

    /** Opened from the menu, the favourites page draws its bar's button (7011) in place of the turning dot and "Recent" once the sync has answered. */
    @Test
    public void theFavoritesPageShowsItsFinishedBarOnceTheSyncHasAnswered() throws Exception {
        OneboxSearchTest.startHere();
        Device.tap("Favorites");
        assertNotNull(OneboxSearchTest.await(7011));
        assertNull(Device.find("Recent"));
    }

    /** The favourites' field keeps the places whose names match what is typed; cleared, it shows them all. */
    @Test
    public void theFieldFiltersTheFavorites() throws Exception {
        saveBothPlacesAndOpenFavorites();
        assertNotNull(Device.await("pizza Park"));
        Device.text("Market");
        RunningApp.run(500);
        assertNotNull(Device.find("pizza Market"));
        assertNull(Device.find("pizza Park"));
        for (int i = 0; i < 6; i++) {
            Device.key("DEL");
        }
        assertNotNull(Device.await("pizza Park"));
    }

    /** A second place's editor lists the category made from the first one's; picked, it files the place there, and each keeps its name. */
    @Test
    public void theEditorsPickerFilesThePlaceUnderACategory() throws Exception {
        saveBothPlacesAndOpenFavorites();
        Device.hold(Device.await("pizza Market"));
        Device.tap("Edit");
        Device.tap("Add a category");
        Device.tap(OneboxSearchTest.await(14002));
        Device.text("Sports");
        // the typed name shows: the field draws it in another colour than its own
        TextView field = (TextView) OneboxSearchTest.await(14002).findFocus();
        assertNotEquals(((ColorDrawable) field.getBackground()).getColor(), field.getCurrentTextColor());
        Device.tap("Add");
        for (int i = 0; i < 100 && Device.find("The category was saved.") != null; i++) {
            RunningApp.run(100);
        }
        Device.tap("Save");
        Device.hold(Device.await("pizza Park"));
        Device.tap("Edit");
        // the picker shows its rows above the Save bar; a drag scrolls it to the category
        int[] at = new int[2];
        Device.await("None").getLocationOnScreen(at);
        Device.drag(500, at[1] + 10, 500, at[1] - 80);
        View sports = Device.await("Sports");
        assertEquals("Sports", Device.drawnText(sports));
        Device.tap(sports);
        Device.tap("Save");
        // both places are kept in the category, the list shows it alone: "Sports (2)"
        for (int i = 0; i < 100 && Device.find("pizza Park") != null; i++) {
            RunningApp.run(100);
        }
        assertNull(Device.find("pizza Park"));
        assertNull(Device.find("pizza Market"));
        assertNotNull(Device.find("Sports"));
        // each place is listed under it with its own name
        Device.tap("Sports");
        assertNotNull(Device.await("pizza Market"));
        assertNotNull(Device.find("pizza Park"));
    }

    /** Searches pizza, saves "pizza Market" and "pizza Park" to Favorites and opens the Favorites page from the main menu. */
    private static void saveBothPlacesAndOpenFavorites() throws Exception {
        OneboxSearchTest.search("pizza");
        for (String place : new String[] {"pizza Market", "pizza Park"}) {
            Device.hold(Device.await(place));
            Device.tap("Save to Favorites");
            Device.tap("Save");
            RunningApp.run(1000);
        }
        for (int i = 0; i < 3 && Device.find("Favorites") == null; i++) {
            Device.key("BACK");
            RunningApp.run(500);
        }
        Device.tap("Favorites");
    }
}
