package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.UiEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The map screen from the start, with the native engine stand-in (stubs/jni/glengine): signed in, the
 * GPS at a fix, the main menu's map command (1001006) opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    private GLSurfaceView surface;

    /** Robolectric makes no GL surface: the test gives the map's renderer one, as the device does. */
    private MapController openMap() throws Exception {
        FenvoVel app = RunningApp.start();
        RunningApp.signIn();
        surface = find(app.getWindow().getDecorView());
        ((GLSurfaceView.Renderer) surface).onSurfaceCreated(null, null);
        ((GLSurfaceView.Renderer) surface).onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.4);
        fix.setLongitude(-122.1);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        RunningApp.run(500);
        ScreenBase.getCurrent().accepts(1001006);
        RunningApp.run(1000);
        RunningApp.runUntil(MapController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MapController);
        return (MapController) ScreenBase.getCurrent();
    }

    static GLSurfaceView find(View view) {
        if (view instanceof GLSurfaceView) {
            return (GLSurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GLSurfaceView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static GLEngineJNI$EngineState camera() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        return engine.getViewState(engine.getViewId());
    }

    private void touch(int action, float x, float y, long downTime) throws Exception {
        int[] at = new int[2];
        surface.getLocationOnScreen(at);
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + x, at[1] + y, 0));
        RunningApp.run(100);
    }

    @Test
    public void mapOpensCentredOnTheFix() throws Exception {
        openMap();
        assertEquals(37.4, camera().cameraLatitude, 1e-6);
        assertEquals(-122.1, camera().cameraLongitude, 1e-6);
    }

    @Test
    public void dragPansAndZoomKeyZoomsTheCamera() throws Exception {
        MapController map = openMap();
        double longitude = camera().cameraLongitude;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 600, 240, down);
        for (int x = 580; x >= 500; x -= 20) {
            touch(MotionEvent.ACTION_MOVE, x, 240, down);
        }
        touch(MotionEvent.ACTION_UP, 500, 240, down);
        // dragging the map west brings what lies east to the centre
        assertTrue(camera().cameraLongitude > longitude);

        float zoom = camera().zoomLevel;
        // the zoom-in button's key (command 1008102) as the screen receives it
        Field view = ScreenBase.class.getDeclaredField("view");
        view.setAccessible(true);
        UiEvent key = new UiEvent(1, com.fenvovel.ui.citizen.map.MapController.getInstance());
        key.setKeyEvent(new KeyCode(1008102));
        ((EventHandler) view.get(map)).handleEvent(key);
        RunningApp.run(500);
        assertEquals(zoom + 1, camera().zoomLevel, 0f);
        assertEquals(new java.util.ArrayList<String>(), RunningApp.errors());
    }
}
