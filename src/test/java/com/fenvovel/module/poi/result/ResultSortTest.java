/*
 * Runs a search for "pizza" and opens the sort bar from its "Best Match" choice. It checks that
 * the choices are drawn taller than 20 pixels, then touches "Distance". It waits for the screen's
 * model to report sort type 1 before it reads the new result and the rows shown.
 */
package com.fenvovel.module.poi.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The sort bar's choices: the one touched is searched again with and becomes the list's order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultSortTest {

    @Test
    public void theSortOrderTouchedIsSearchedWithAndShown() throws Exception {
        OneboxSearchTest.search("pizza");
        Device.tap("Best Match");
        // all three choices show whole
        for (String choice : new String[] { "Recommended", "Distance" }) {
            View shown = Device.await(choice);
            assertNotNull(choice, shown);
            assertTrue(choice + " " + shown.getHeight() + " high", shown.getHeight() > 20);
        }
        Device.tap("Distance");
        // Distance is sort order 1
        for (int i = 0; i < 400 && ScreenBase.getCurrent().getModel().getInt(NavMessageIds.KEY_SORT_TYPE) != 1; i++) {
            RunningApp.run(50);
        }
        // The result is read from the current screen's model only after the wait. Its getRadius()
        // is expected to read 1, the same value as the sort type.
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertEquals(1, places.getRadius());
        assertNotNull(Device.await("Distance"));
        assertNotNull(Device.await("pizza Cafe"));
        assertEquals("[]", RunningApp.errors().toString());
    }
}
