package com.fenvovel.module.poi.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sort order picked from the result list's options menu is searched again and becomes the list's order. */
@RunWith(RobolectricTestRunner.class)
public class ResultSortTest {

    @Test
    public void theSortOrderPickedIsSearchedWithAndKept() throws Exception {
        OneboxSearchTest.search("pizza");
        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
        int before = ScreenBase.getCurrent().getModel().getInt(NavMessageIds.KEY_SORT_TYPE);
        // the menu's entries 1010017, 1010018 and 1010019 sort by relevance (3), distance (0), rating (1)
        int command = before == 1 ? 1010018 : 1010019;
        int order = before == 1 ? 0 : 1;

        ScreenBase.getCurrent().accepts(1010015);
        RunningApp.run(500);
        OneboxSearchTest.tap(OneboxSearchTest.screen().getRoot(), command);
        for (int i = 0; i < 400 && ScreenBase.getCurrent().getModel().getInt(NavMessageIds.KEY_SORT_TYPE) != order; i++) {
            RunningApp.run(50);
        }
        assertEquals(order, ScreenBase.getCurrent().getModel().getInt(NavMessageIds.KEY_SORT_TYPE));
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertEquals(order, places.getRadius());
        assertTrue(places.getAddressCount() > 1);
        assertEquals("[]", RunningApp.errors().toString());
    }
}
