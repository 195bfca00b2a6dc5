/*
 * Adapts the IMapEngine calls to one native GLEngineJNI object. Most methods pass their arguments
 * on unchanged and return the native result, so only a few add logic. init must run before the
 * other engine calls, because it creates both the engine and the client-support wrapper that the
 * cache and preloader methods use. setInteractionMode also tells a registered listener about each
 * mode the engine accepts. Getters that the native side answers through arrays allocate
 * one-element arrays here and return what they hold, and images are handed over as PNG bytes.
 */
package com.fenvovel.app.android.jni;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.IMapView;
import com.fenvovel.map.MapConstants;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapStateListener;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.opengles.GlSurface;

/**
 * IMapEngine on top of the native engine: each call goes to the GLEngineJNI object that init
 * creates, with the view id as the engine id; the client support is wrapped in a
 * JniTnMapClientSupport. Output arrays of the native getters are unwrapped here.
 */
public class JniGLMapEngine implements IMapEngine {

    /** Search radius in pixels for getNearestAnnotations. */
    static final float PICK_RADIUS = 20.0f;

    /**
     * Null until init runs; each forwarding method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    private GLEngineJNI engine;
    /**
     * Built in init from the engine's own client-support handle, so it is set whenever engine is
     * set; initCache and the preloader methods go through it.
     */
    private JniTnMapClientSupport clientSupport;
    private IMapView mapView;
    private GlSurface surface;
    private MapStateListener interactionListener;
    /**
     * Only stored and returned by setViewId and getViewId; the other methods take the view id as a
     * parameter and do not read this field.
     */
    private long viewId;

    @Override
    public void init(int renderingApi) {
        // A second init keeps the first engine and ignores the new renderingApi, so the
        // client-support wrapper is never swapped out under its users.
        if (engine != null) {
            return;
        }
        engine = GLEngineJNI.CreateMapEngine(renderingApi, 0L);
        clientSupport = new JniTnMapClientSupport(engine.GetClientSupport());
    }

    @Override
    public void setMapView(IMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setGl(GlSurface surface) {
        this.surface = surface;
    }

    @Override
    public MapEngineControl getClientSupport() {
        return clientSupport;
    }

    @Override
    public void initCache(long capacityBytes, String cachePath) {
        // Capacity and eviction policy are applied only when cacheCreate reports success; on
        // failure nothing more is set and no error reaches the caller.
        if (clientSupport.cacheCreate(cachePath)) {
            clientSupport.cacheSetCapacityBytes(capacityBytes);
            clientSupport.cacheSetEvictionPolicy(MapConstants.defaultEvictionPolicy);
        }
    }

    @Override
    public void startPreloader() {
        // The preloader is created before it is started; stopPreloader only stops it, so each
        // later startPreloader creates it again first.
        clientSupport.preloaderCreate();
        clientSupport.preloaderStart();
    }

    @Override
    public void stopPreloader() {
        clientSupport.preloaderStop();
    }

    @Override
    public long getDefaultConfig() {
        return engine.GetDefaultConfig();
    }

    @Override
    public boolean addConfig(long viewId, String filename) {
        return engine.AddConfig(viewId, filename);
    }

    @Override
    public long createView(long engineId, int x, int y, int width, int height, float aspectRatio, float orientationDegrees) {
        // The returned id is the one that deleteView, resizeView and the other per-view calls take
        // as their viewId argument.
        return engine.CreateView(engineId, x, y, width, height, aspectRatio, orientationDegrees);
    }

    @Override
    public boolean deleteView(long viewId) {
        return engine.DeleteView(viewId);
    }

    @Override
    public boolean resizeView(long viewId, int x, int y, int width, int height) {
        return engine.ResizeView(viewId, x, y, width, height);
    }

    @Override
    public long getViewId() {
        return viewId;
    }

    @Override
    public void setViewId(long viewId) {
        this.viewId = viewId;
    }

    @Override
    public void build(float deltaTime) {
        engine.Build();
    }

    @Override
    public void updateAndRender(float deltaTime) {
        engine.UpdateAndRender(deltaTime);
    }

    @Override
    public void notify(int event) {
        engine.Notify(event);
    }

    @Override
    public int reorderRoutes(long viewId, String[] routeNames) {
        return engine.ReorderRoutes(viewId, routeNames);
    }

    @Override
    public boolean lookAt(long viewId, double latitude, double longitude, float heading) {
        return engine.LookAt(viewId, latitude, longitude, heading);
    }

    @Override
    public boolean setZoomLevel(long viewId, float zoomLevel) {
        return engine.SetZoomLevel(viewId, zoomLevel);
    }

    @Override
    public boolean setZoomLevel(long viewId, float zoomLevel, int anchorX, int anchorY, double[] outLatitude, double[] outLongitude) {
        // The out arrays belong to the caller and are passed through as they are, so whatever the
        // engine writes into them is read by the caller, not here.
        return engine.SetZoomLevel(viewId, zoomLevel, anchorX, anchorY, outLatitude, outLongitude);
    }

    @Override
    public float getZoomLevel(long viewId) {
        return engine.GetZoomLevel(viewId);
    }

    @Override
    public boolean showRegion(long viewId, double latitudeMin, double longitudeMin, double latitudeMax, double longitudeMax) {
        return engine.ShowRegion(viewId, latitudeMin, longitudeMin, latitudeMax, longitudeMax);
    }

    @Override
    public boolean showRegion(long viewId, double latitudeMin, double longitudeMin, double latitudeMax, double longitudeMax,
            int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return engine.ShowRegion(viewId, latitudeMin, longitudeMin, latitudeMax, longitudeMax, paddingLeft, paddingTop,
                paddingRight, paddingBottom);
    }

    @Override
    public boolean showRegionForRoutes(long viewId, String[] routeNames, int paddingLeft, int paddingTop, int paddingRight,
            int paddingBottom) {
        return engine.ShowRegionForRoutes(viewId, routeNames, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public boolean setTransitionTime(long viewId, float seconds) {
        return engine.SetTransitionTime(viewId, seconds);
    }

    @Override
    public boolean setRenderingMode(long viewId, int mode) {
        return engine.SetRenderingMode(viewId, mode);
    }

    /**
     * A mode the engine accepts is reported to the interaction mode listener.
     */
    @Override
    public boolean setInteractionMode(long viewId, int mode) {
        // The native result decides both the return value and whether the listener hears of the
        // mode; a mode the engine rejects reaches no listener.
        boolean changed = engine.SetInteractionMode(viewId, mode);
        // Read into a local once, so a setInteractionModeChangeListener(null) between the null
        // check and the call cannot cause a NullPointerException.
        MapStateListener listener = interactionListener;
        if (changed && listener != null) {
            listener.onStateChanged(mode);
        }
        return changed;
    }

    @Override
    public int getInteractionMode(long viewId) {
        return engine.GetInteractionMode(viewId);
    }

    @Override
    public void setInteractionModeChangeListener(MapStateListener listener) {
        interactionListener = listener;
    }

    @Override
    public boolean handleTouchEvent(long viewId, TouchEvent event) {
        // The TouchEvent fields type, x, y and deltaTime are unpacked into the separate arguments
        // of the native call.
        return engine.HandleTouchEvent(viewId, event.type, event.x, event.y, event.deltaTime);
    }

    /**
     * Null when the engine has no state for the view.
     */
    @Override
    public GLEngineJNI$EngineState getViewState(long viewId) {
        // The native getter answers through a one-element array; state[0] is returned only when
        // the call reports true, otherwise null.
        GLEngineJNI$EngineState[] state = new GLEngineJNI$EngineState[1];
        return engine.GetViewState(viewId, state) ? state[0] : null;
    }

    @Override
    public void setVehiclePosition(double latitude, double longitude, float heading, int mapMatchLinkId) {
        engine.SetVehiclePosition(latitude, longitude, heading, mapMatchLinkId);
    }

    @Override
    public boolean setBool(long viewId, int parameter, boolean value) {
        return engine.SetBool(viewId, parameter, value);
    }

    @Override
    public boolean setDouble(long viewId, int parameter, double value) {
        return engine.SetDouble(viewId, parameter, value);
    }

    @Override
    public double getDouble(long viewId, int parameter) {
        // The value comes back through a fresh one-element array that starts at 0.0, so a
        // parameter the engine does not fill reads as 0.0.
        double[] value = new double[1];
        engine.GetDouble(viewId, parameter, value);
        return value[0];
    }

    @Override
    public long addAnnotationGraphic(String filename) {
        // Loads the graphic from a file, while addAnnotationGraphics hands over image bytes; both
        // return the engine's graphic id, which the screen and sprite annotation calls and
        // removeAnnotationGraphic take.
        return engine.AddAnnotationGraphic(filename);
    }

    /**
     * The image goes to the engine as PNG data.
     */
    @Override
    public long addAnnotationGraphics(Image image) {
        // The image must wrap an Android Bitmap, because getNativeImage is cast to one; PNG is
        // lossless, so the engine gets every pixel, and the bytes with their count go to the byte
        // overload of AddAnnotationGraphic.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ((Bitmap) image.getNativeImage()).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] data = png.toByteArray();
        return engine.AddAnnotationGraphic(data, data.length);
    }

    @Override
    public boolean removeAnnotationGraphic(long graphicId) {
        return engine.RemoveAnnotationGraphic(graphicId);
    }

    @Override
    public long addScreenAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude, double altitude,
            String text, String smallText) {
        // The returned annotation id is what removeAnnotation, enableAnnotation and
        // disableAnnotation take.
        return engine.NewScreenAnnotation(viewId, layer, graphicId, latitude, longitude, altitude, text, smallText);
    }

    @Override
    public long addSpriteAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude, double altitude,
            int scaleX, int scaleY, int offsetX, int offsetY) {
        return engine.AddSpriteAnnotation(viewId, layer, graphicId, latitude, longitude, altitude, scaleX, scaleY, offsetX, offsetY);
    }

    @Override
    public long addModel(String filename) {
        return engine.AddModel(filename);
    }

    @Override
    public long addModel(byte[] data, int length) {
        return engine.AddModel(data, length);
    }

    @Override
    public boolean removeModel(long modelId) {
        return engine.RemoveModel(modelId);
    }

    @Override
    public long addModelAnnotation(long viewId, int layer, long modelId, double latitude, double longitude, double altitude) {
        // modelId is an id returned by addModel; layer lets the layer calls enable, disable or
        // clear this annotation together with others.
        return engine.AddModelAnnotation(viewId, layer, modelId, latitude, longitude, altitude);
    }

    @Override
    public boolean removeAnnotation(long viewId, long annotationId) {
        return engine.RemoveAnnotation(viewId, annotationId);
    }

    @Override
    public boolean enableAnnotation(long annotationId) {
        return engine.EnableAnnotation(annotationId);
    }

    @Override
    public boolean disableAnnotation(long annotationId) {
        return engine.DisableAnnotation(annotationId);
    }

    @Override
    public boolean enableAnnotationLayer(long viewId, int layer) {
        return engine.EnableAnnotationLayer(viewId, layer);
    }

    @Override
    public boolean disableAnnotationLayer(long viewId, int layer) {
        return engine.DisableAnnotationLayer(viewId, layer);
    }

    @Override
    public void clearAnnotationLayer(long viewId, int layer) {
        engine.ClearAnnotationLayer(viewId, layer);
    }

    @Override
    public GLEngineJNI$AnnotationSearchResult[] getNearestAnnotations(long viewId, int x, int y, boolean truncated) {
        // Picking uses the fixed PICK_RADIUS of 20 pixels around the point (x, y).
        return engine.GetNearest(viewId, x, y, PICK_RADIUS);
    }

    @Override
    public boolean enableTurnArrow(long viewId, int arrowType) {
        // arrowType is forwarded as given; no single-arrow disable is offered here, so an enabled
        // arrow is turned off only through disableAllTurnArrows.
        return engine.EnableTurnArrow(viewId, arrowType);
    }

    @Override
    public boolean disableAllTurnArrows(long viewId) {
        return engine.DisableAllTurnArrows(viewId);
    }
}
