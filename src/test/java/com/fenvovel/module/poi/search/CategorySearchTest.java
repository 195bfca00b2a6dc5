package com.fenvovel.module.poi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategorySearchTest {

    /** The main menu's Places tab shows the synced categories; the tile touched lists its places. */
    @Test
    public void aTouchedCategoryListsItsPlaces() throws Exception {
        OneboxSearchTest.startHere();
        Device.tap("Places");
        Device.tap("Market");
        assertNotNull(Device.await("Category 2 Cafe"));
        assertNotNull(Device.await("Category 2 Market"));
        assertEquals("[]", RunningApp.errors().toString());
    }

    /** On a plan reached from search results, a row of From's Places' tile is the From, and the To is kept. */
    @Test
    public void onAPlanFromSearchResultsARowOfFromsPlacesIsTheFrom() throws Exception {
        DriveToTest.planToAPlace();
        Device.tap("From");
        Device.tap("Places");
        Device.tap("Park");
        Device.tap("Category 3 Market");
        assertEquals("From Category 3 Market", Device.textOf(Device.await("From ")).trim());
        assertEquals("To coffee Cafe", Device.textOf(Device.await("To ")).trim());
    }

    /** On a plan, a row found with the From grid's Places page's own field is the From, and the To is kept. */
    @Test
    public void onAPlanARowOfFromsPlacesFieldIsTheFrom() throws Exception {
        DriveToTest.planToAPlace();
        Device.tap("From");
        Device.tap("Places");
        Device.tap(OneboxSearchTest.await(10000));
        Device.text("bank");
        Device.key("ENTER");
        Device.tap("bank Market");
        assertEquals("From bank Market", Device.textOf(Device.await("From ")).trim());
        assertEquals("To coffee Cafe", Device.textOf(Device.await("To ")).trim());
    }
}
