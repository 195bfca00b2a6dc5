package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The places of a search on the map (the results page's map button); a touch on a place's marker picks it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerTapTest {

    /** Web-Mercator world pixels of a point at the level, as the engine stand-in lays out its view (level 0 the closest). */
    private static double[] world(double lat, double lon, float level) {
        double size = 256 * Math.pow(2, 20 - level);
        double s = Math.sin(Math.toRadians(lat));
        return new double[] {(lon + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    /** Where the view shows, when it lies whole in the window; null otherwise. */
    private static Rect whole(View view) {
        Rect shown = new Rect();
        return view != null && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
            && shown.height() == view.getHeight() ? shown : null;
    }

    @Test
    public void theResultsShowOnTheMapAndATouchOnAPlacePicksIt() throws Exception {
        RunningApp.start();
        Device.gps(37.4, -122.1);
        RunningApp.signIn();
        // the main menu's search field
        assertNotNull(Device.await("Set home"));
        Device.tap(Device.find(10000));
        Device.text("pizza");
        Device.key("ENTER");
        assertNotNull(Device.await("pizza Park"));
        // the header's search button shows whole after the favourites button and the search box
        assertNotNull(whole(Device.find(10005)));
        // the map button at the head of the results
        Device.tap(((ViewGroup) Device.find(10006)).getChildAt(0));
        MapScreenTest.until(() -> Device.find(1014) != null);
        // the page bar and the zoom buttons over the map
        assertNotNull(Device.find(1014));
        assertNotNull(Device.find(11117));
        // the page bar lies whole in the window
        assertNotNull(whole(Device.find(1014)));

        // the marker of another place of the page, where the engine shows it: the map page gives the
        // engine's view the screen's width and its height below the reserved bars (MapLayout)
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        PostalAddress first = places.getAddressAt(0).getPostal();
        PostalAddress place = places.getAddressAt(2).getPostal();
        // the map shows the page's places around the first one, at its centre
        MapScreenTest.until(() -> Math.abs(MapScreenTest.camera().cameraLatitude - first.getXCoord() / 100000.0) < 1e-5);
        GLEngineJNI$EngineState camera = MapScreenTest.camera();
        double[] centre = world(camera.cameraLatitude, camera.cameraLongitude, camera.zoomLevel);
        double[] marker = world(place.getXCoord() / 100000.0, place.getYCoord() / 100000.0, camera.zoomLevel);
        View map = Device.find(11111);
        int[] at = new int[2];
        map.getLocationOnScreen(at);
        float x = (float) (at[0] + ScreenInfo.getWidth() / 2.0 + marker[0] - centre[0]);
        float y = (float) (at[1] + (ScreenInfo.getHeight() - ScreenInfo.getReservedHeight()) / 2.0 + marker[1] - centre[1]);
        Device.tap(x, y);
        MapScreenTest.until(() -> places.getSelectedIndex() == 2);
        assertEquals(2, places.getSelectedIndex());
        // the picked place comes to the centre
        MapScreenTest.until(() -> Math.abs(MapScreenTest.camera().cameraLatitude - place.getXCoord() / 100000.0) < 1e-5);
        assertEquals(place.getXCoord() / 100000.0, MapScreenTest.camera().cameraLatitude, 1e-5);
        assertEquals(place.getYCoord() / 100000.0, MapScreenTest.camera().cameraLongitude, 1e-5);

        // with a fix older than 10 s, Locate shows above the page bar and takes its touch: it looks for a new fix
        RunningApp.run(10000);
        Device.tap(Device.find(11119));
        assertNotNull(Device.await("Finding your location"));
    }
}
