package com.fenvovel.module.poi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest {

    /** The main menu's search (1005005) shows the synced categories; a tile lists its places. */
    @Test
    public void aPickedCategoryListsItsPlaces() throws Exception {
        OneboxSearchTest.startHere();
        ScreenBase.getCurrent().accepts(1005005);
        OneboxSearchTest.run();
        RunningApp.runUntil(PoiSearchController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof PoiSearchController);

        // the second category, "Market", is tile 2
        OneboxSearchTest.tap(OneboxSearchTest.screen().findComponent(2), 1010002);

        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertTrue(places.getAddressCount() > 1);
        assertEquals(places.getSize(), OneboxSearchTest.rows().size());
    }
}
