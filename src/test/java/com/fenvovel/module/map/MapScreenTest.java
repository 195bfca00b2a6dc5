package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map from the main menu's Maps tab, on the engine stand-in (stubs/jni/glengine): signed in with
 * the GPS at a fix, the user touches the map and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {

    public static GLEngineJNI$EngineState camera() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        return engine.getViewState(engine.getViewId());
    }

    /** Lets the app run until the condition holds, at most 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            RunningApp.run(100);
        }
    }

    /** Touches the view with the toolkit id where it shows. */
    static void tap(int id) throws InterruptedException {
        View view = Device.find(id);
        assertTrue("not on the screen: " + id, view != null);
        Device.tap(view);
        RunningApp.run(300);
    }

    /** A new user, signed in with a fix at 37.4 -122.1, touches the Maps tab. */
    private static void openMapsPage() throws Exception {
        RunningApp.start();
        Device.gps(37.4, -122.1);
        RunningApp.signIn();
        Device.tap("Maps");
    }

    @Test
    public void theMapOpensOnTheFixItsButtonsZoomAndLocateAndAFingerPansIt() throws Exception {
        openMapsPage();
        until(() -> Device.find(11117) != null && camera() != null && camera().cameraLatitude == 37.4);
        assertEquals(37.4, camera().cameraLatitude, 1e-6);
        assertEquals(-122.1, camera().cameraLongitude, 1e-6);
        assertEquals(4f, camera().zoomLevel, 0f);

        // the zoom-in button brings the map a level closer, down to the closest level, where it stays
        for (int i = 0; i < 5; i++) {
            tap(11117);
        }
        until(() -> camera().zoomLevel == 0f);
        assertEquals(0f, camera().zoomLevel, 0f);
        tap(11118);
        until(() -> camera().zoomLevel == 1f);
        assertEquals(1f, camera().zoomLevel, 0f);

        // dragging the map west brings what lies east to the centre
        View map = Device.find(11111);
        int[] at = new int[2];
        map.getLocationOnScreen(at);
        float x = at[0] + map.getWidth() / 2f;
        float y = at[1] + map.getHeight() / 2f;
        Device.drag(x + 100, y, x - 100, y);
        until(() -> camera().cameraLongitude > -122.1);
        assertTrue(String.valueOf(camera().cameraLongitude), camera().cameraLongitude > -122.1);
        assertEquals(37.4, camera().cameraLatitude, 1e-6);

        // the locate button centres it on the fix again
        tap(11119);
        until(() -> camera().cameraLongitude == -122.1);
        assertEquals(-122.1, camera().cameraLongitude, 1e-6);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    @Test
    public void locateWithAnOldFixCentresOnItAndItsSearchForANewOneTimesOutWithAMessage() throws Exception {
        openMapsPage();
        until(() -> Device.find(11119) != null && camera() != null && camera().cameraLatitude == 37.4);
        View map = Device.find(11111);
        int[] at = new int[2];
        map.getLocationOnScreen(at);
        Device.drag(at[0] + 300, at[1] + 200, at[0] + 100, at[1] + 200);
        until(() -> camera().cameraLongitude > -122.1);
        assertTrue(String.valueOf(camera().cameraLongitude), camera().cameraLongitude > -122.1);
        // the fix grows older than the 10 s in which a GPS fix counts as current
        RunningApp.run(10000);

        tap(11119);
        until(() -> camera().cameraLongitude == -122.1);
        assertEquals(-122.1, camera().cameraLongitude, 1e-6);
        assertTrue(Device.await("Finding your location") != null);
        // the label lies clear of the line of the search bar's text, the bar being above the tab bar
        Rect label = new Rect();
        Device.find("Finding your location").getGlobalVisibleRect(label);
        TextView field = (TextView) ((ViewGroup) Device.find(10000)).getChildAt(1);
        Rect line = new Rect();
        field.getLineBounds(0, line);
        field.getLocationOnScreen(at);
        line.offset(at[0], at[1]);
        assertTrue(label + " " + line, !Rect.intersects(label, line));
        // no new fix comes: after 8 s the search ends, and the map says so for a while
        assertTrue(Device.await("Tap the map to pick a place") != null);
        assertEquals(null, Device.find("Finding your location"));
        until(() -> Device.find("Tap the map to pick a place") == null);
        assertEquals(null, Device.find("Tap the map to pick a place"));
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    /** The Maps page shows the page bar of the results and centres on the place at the index. */
    private static void resultsShowOnTheMapsPageAt(int index) throws Exception {
        until(() -> Device.find(1014) != null);
        assertTrue("no page bar", Device.find(1014) != null && Device.find("Maps") != null);
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        double lat = places.getAddressAt(index).getPostal().getXCoord() / 100000.0;
        until(() -> Math.abs(camera().cameraLatitude - lat) < 1e-5);
        assertEquals(lat, camera().cameraLatitude, 1e-5);
    }

    @Test
    public void theMapsPageTabsOpenTheirPagesAndItsSearchBarsResultsShowOnIt() throws Exception {
        openMapsPage();
        until(() -> Device.find(11114) != null);
        // the search bar, above the tab bar, opens the search
        tap(11114);
        assertTrue(Device.await("History") != null);
        Device.key("BACK");
        until(() -> Device.find(11114) != null);
        // a search from it: a place's detail shows it on the Maps page among the results
        tap(11114);
        Device.text("bank");
        Device.key("ENTER");
        Device.tap("bank Market");
        assertTrue(Device.await("2 of 5") != null);
        Device.key("MENU");
        ExtrasPage.tap("Map");
        resultsShowOnTheMapsPageAt(1);
        Device.key("BACK");
        // and the list's map button shows them all there
        Device.tap("Maps");
        until(() -> Device.find(11114) != null);
        tap(11114);
        Device.text("bank");
        Device.key("ENTER");
        assertTrue(Device.await("bank Market") != null);
        Device.tap(((ViewGroup) Device.find(10006)).getChildAt(0));
        resultsShowOnTheMapsPageAt(0);
        Device.tap("Places");
        assertTrue(Device.await("Library") != null);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    /** The overflow's "Choose an address", its Contacts, and the row of Ada Lovelace's address. */
    private static void pickAdas(String row) throws InterruptedException {
        Device.tap(994, 32);
        Device.tap("Choose an address");
        Device.tap("Contacts");
        Device.pickContact("Ada Lovelace");
        Device.tap(row);
        until(() -> Device.find(11117) != null);
    }

    @Test
    public void anAddressPickedAfterABackShowsOnTheMapPage() throws Exception {
        openMapsPage();
        until(() -> Device.find(11114) != null);
        pickAdas("Home: 1 Main St, Springfield");
        Device.key("BACK");
        RunningApp.run(1000);
        pickAdas("Work: 9 Mill Rd, Shelbyville");
        assertTrue("no map page", Device.find(11117) != null && Device.find(11114) != null);
        Address work = (Address) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_ADDRESS);
        assertEquals("9 Mill Rd, Shelbyville", work.getDisplayName());
        double lat = work.getPostal().getXCoord() / 100000.0;
        until(() -> Math.abs(camera().cameraLatitude - lat) < 1e-5);
        assertEquals(lat, camera().cameraLatitude, 1e-5);
        assertEquals(work.getPostal().getYCoord() / 100000.0, camera().cameraLongitude, 1e-5);
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
