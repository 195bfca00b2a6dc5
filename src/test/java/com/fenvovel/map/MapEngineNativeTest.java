package com.fenvovel.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenvovel.app.android.jni.GLEngineJNI;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$LatLonPickable;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.app.android.jni.JniGLMapEngine;

/**
 * The map engine as the app drives it (JniGLMapEngine over the native stand-in GLEngineJNI,
 * built by stubs/jni/build.sh): a view is set up, the camera placed and a marker picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEngineNativeTest {

    @Test
    public void tapNearMarkerPicksIt() {
        MapEngineHolder.getInstance().setEngine(new JniGLMapEngine());
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        engine.init(GLEngineJNI.eRenderingAPI_OGLES1);
        long config = engine.getDefaultConfig();
        assertTrue(engine.addConfig(config, "config_default.json"));
        long view = engine.createView(config, 0, 0, 480, 800, 160, 1.0f);
        engine.setViewId(view);
        engine.lookAt(view, 37.0, -122.0, 0);
        engine.setZoomLevel(view, 4);

        // 100 pixels east of the centre at level 4 (the world 256 * 2^16 pixels around)
        double markerLongitude = -122.0 + 100 * 360.0 / (256 * 65536);
        long graphic = engine.addAnnotationGraphic("poi.png");
        long marker = engine.addSpriteAnnotation(view, GLEngineJNI.eAnnotationLayer_PoiLayer, graphic, 37.0, markerLongitude, 0, 1, 1, 0, 0);

        GLEngineJNI$EngineState state = engine.getViewState(view);
        assertEquals(37.0, state.cameraLatitude, 1e-9);
        assertEquals(4f, state.zoomLevel, 0f);
        assertEquals(0, engine.getNearestAnnotations(view, 240, 400, false).length);

        GLEngineJNI$AnnotationSearchResult[] found = engine.getNearestAnnotations(view, 345, 398, false);
        assertEquals(1, found.length);
        assertEquals(marker, found[0].annotationId);
        assertEquals(markerLongitude, ((GLEngineJNI$AnnotationSearchResult$LatLonPickable) found[0].pickable).longitude, 1e-9);

        // dragging the map 100 pixels west brings the marker to the centre
        engine.handleTouchEvent(view, new IMapEngine.TouchEvent(GLEngineJNI.eTouchEvent_Begin, 340, 400, 0));
        engine.handleTouchEvent(view, new IMapEngine.TouchEvent(GLEngineJNI.eTouchEvent_End, 240, 400, 0));
        assertEquals(1, engine.getNearestAnnotations(view, 240, 400, false).length);
        assertEquals(markerLongitude, engine.getViewState(view).cameraLongitude, 1e-9);
    }
}
