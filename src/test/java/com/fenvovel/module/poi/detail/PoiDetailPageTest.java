package com.fenvovel.module.poi.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoiDetailPageTest {

    /** The latitude at the map's centre. */
    private static double centre() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        return engine.getViewState(engine.getViewId()).cameraLatitude;
    }

    /** The map page opens centred on the second place of the results. */
    private static void mapCentresOnSecondPlace() throws Exception {
        RunningApp.runUntil(MapController.class);
        assertEquals(MapController.class, ScreenBase.getCurrent().getClass());
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        double lat = places.getAddressAt(1).getPostal().getXCoord() / 100000.0;
        for (int i = 0; i < 100 && Math.abs(centre() - lat) > 1e-5; i++) {
            RunningApp.run(100);
        }
        assertEquals(lat, centre(), 1e-5);
    }

    /**
     * A row touched opens that place's detail with the server's page, whose MENU links plan the way
     * to the place and show it on the map; one BACK leaves it. A long press on a row offers the
     * row's own menu, whose Drive To plans the way to that place.
     */
    @Test
    public void aTouchedRowShowsItsDetailWhoseLinksDriveAndMapAndItsLongPressDrivesToIt() throws Exception {
        OneboxSearchTest.search("pizza");
        Device.tap("pizza Market");
        assertNotNull(Device.await("2 of 5"));
        assertNotNull(Device.await("Place Details"));
        Device.key("MENU");
        ExtrasPage.tap("Drive To");
        assertNotNull(Device.await("Plan a route"));
        assertEquals("To pizza Market", Device.textOf(Device.await("To ")).trim());
        Device.key("BACK");
        assertNotNull(Device.await("2 of 5"));
        Device.key("MENU");
        ExtrasPage.tap("Map");
        // the map page, on the place
        mapCentresOnSecondPlace();
        Device.key("BACK");
        assertNotNull(Device.await("2 of 5"));
        Device.key("BACK");
        RunningApp.run(500);
        assertNull(Device.find("2 of 5"));
        assertEquals(ResultController.class, ScreenBase.getCurrent().getClass());

        Device.hold(Device.await("pizza Park"));
        Device.tap("Drive To");
        assertNotNull(Device.await("Plan a route"));
        assertEquals("To pizza Park", Device.textOf(Device.await("To ")).trim());
        assertEquals("[]", RunningApp.errors().toString());
    }

    /**
     * A swipe across the detail's page shows the next place, whose Map centres on it; BACK from the
     * map shows that place's detail again, over the results.
     */
    @Test
    public void aSwipeShowsTheNextPlaceWhoseMapCentresOnItAndBackShowsItOverTheResults() throws Exception {
        OneboxSearchTest.search("pizza");
        // as on a phone by the time a place is touched, the page preloaded at entry is in the cache
        for (int i = 0; i < 200 && !ScreenCache.getInstance().containsScreen("0"); i++) {
            RunningApp.run(50);
        }
        Device.tap("pizza Cafe");
        assertNotNull(Device.await("1 of 5"));
        assertNotNull(Device.await("Place Details"));
        // the page is laid out at its full height, then swiped from right to left
        for (int i = 0; i < 100 && Device.page().getHeight() < 300; i++) {
            RunningApp.run(50);
        }
        int[] at = new int[2];
        Device.page().getLocationOnScreen(at);
        Device.drag(at[0] + Device.page().getWidth() * 0.9f, 300, at[0] + Device.page().getWidth() * 0.1f, 300);
        assertNotNull(Device.await("2 of 5"));
        Device.key("MENU");
        ExtrasPage.tap("Map");
        mapCentresOnSecondPlace();
        Device.key("BACK");
        assertNotNull(Device.await("2 of 5"));
        assertNotNull(Device.find("pizza Park"));
        assertEquals("[]", RunningApp.errors().toString());
    }
}
