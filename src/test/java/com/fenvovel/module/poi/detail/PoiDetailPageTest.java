package com.fenvovel.module.poi.detail;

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

@RunWith(RobolectricTestRunner.class)
public class PoiDetailPageTest {

    /** A row of the result list opens the detail page of that place. */
    @Test
    public void aPickedRowOpensThatPlacesDetail() throws Exception {
        OneboxSearchTest.search("pizza");
        OneboxSearchTest.tap(OneboxSearchTest.rows().getChild(1), 1010001);

        RunningApp.runUntil(PoiDetailPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof PoiDetailPage);
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertEquals(1, places.getSelection());
    }
}
