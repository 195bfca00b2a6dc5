package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.ui.citizen.ActionRowWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The places of a search on the map: tapping a place's marker picks it (the engine's GetNearest). */
@RunWith(RobolectricTestRunner.class)
public class MarkerTapTest {

    /** Web-Mercator world pixels of a point at the zoom, as the engine stand-in places the view. */
    private static double[] world(double lat, double lon, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double s = Math.sin(Math.toRadians(lat));
        return new double[] {(lon + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    @Test
    public void tappingAPlaceMarkerPicksThatPlace() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        DriveToTest.gps(37.4, -122.1);
        ScreenBase.getCurrent().accepts(1001014);
        OneboxSearchTest.run();
        ActionRowWidget field = (ActionRowWidget) OneboxSearchTest.screen().findComponent(10001);
        ((EditText) field.getContentField().getPeer()).setText("pizza");
        OneboxSearchTest.tap(field, 1033002);
        RunningApp.runUntil(ResultController.class);
        PoiSearchResult places = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        // Robolectric makes no GL surface: the map's renderer gets one of the tablet's map size
        int width = 1024;
        int height = 536;
        GLSurfaceView surface = MapScreenTest.find((View) com.fenvovel.ui.citizen.map.MapController.getInstance().getPeer());
        ((GLSurfaceView.Renderer) surface).onSurfaceCreated(null, null);
        ((GLSurfaceView.Renderer) surface).onSurfaceChanged(null, width, height);
        OneboxSearchTest.tap(((Container) OneboxSearchTest.screen().findComponent(10006)).getChild(0), 1010002);
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);

        // the marker of another place of the page, where the engine shows it
        int other = places.getSelectedIndex() == 2 ? 3 : 2;
        PostalAddress place = places.getAddressAt(other).getPostal();
        GLEngineJNI$EngineState camera = MapScreenTest.camera();
        double[] centre = world(camera.cameraLatitude, camera.cameraLongitude, camera.zoomLevel);
        double[] marker = world(place.getXCoord() / 100000.0, place.getYCoord() / 100000.0, camera.zoomLevel);
        float x = (float) (width / 2.0 + marker[0] - centre[0]);
        float y = (float) (height / 2.0 + marker[1] - centre[1]);
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        RunningApp.run(100);
        surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 100 && places.getSelectedIndex() != other; i++) {
            RunningApp.run(50);
        }
        assertEquals(other, places.getSelectedIndex());
    }
}
