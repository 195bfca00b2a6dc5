package com.fenvovel.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.opengles.GlSurface;

/**
 * The map engine as the app's screens drive it. Views are addressed by the id that createView
 * returns (the current one is kept through setViewId/getViewId); graphic, model and annotation
 * handles are the longs the add calls return. Parameter, layer, mode and event numbers are the
 * GLEngineJNI constants.
 */
public interface IMapEngine {

    /**
     * One touch step for handleTouchEvent: type 0 begins, 1 moves and 2 ends a gesture.
     */
    public static class TouchEvent {
        public int type;
        public int x;
        public int y;
        public float deltaTime;

        public TouchEvent(int type, int x, int y, float deltaTime) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.deltaTime = deltaTime;
        }
    }

    // engine and view life cycle
    public void init(int renderingApi);
    public void setMapView(IMapView mapView);
    public void setGl(GlSurface surface);
    public MapEngineControl getClientSupport();
    public void initCache(long capacityBytes, String cachePath);
    public void startPreloader();
    public void stopPreloader();
    public long getDefaultConfig();
    public boolean addConfig(long viewId, String filename);
    public long createView(long engineId, int x, int y, int width, int height, float aspectRatio, float orientationDegrees);
    public boolean deleteView(long viewId);
    public boolean resizeView(long viewId, int x, int y, int width, int height);
    public long getViewId();
    public void setViewId(long viewId);
    public void build(float deltaTime);
    public void updateAndRender(float deltaTime);
    public void notify(int event);
    public int reorderRoutes(long viewId, String[] routeNames);

    // camera and interaction
    public boolean lookAt(long viewId, double latitude, double longitude, float heading);
    public boolean setZoomLevel(long viewId, float zoomLevel);
    /**
     * Zooms about the anchor pixel; the new camera position comes back in the one-slot arrays.
     */
    public boolean setZoomLevel(long viewId, float zoomLevel, int anchorX, int anchorY, double[] outLatitude, double[] outLongitude);
    public float getZoomLevel(long viewId);
    /**
     * Fits the box between two corners (the callers give the north-west one first) into the
     * rectangle of the view at (x, y), width by height pixels; into the whole view without one.
     */
    public boolean showRegion(long viewId, double latitudeMin, double longitudeMin, double latitudeMax, double longitudeMax);
    public boolean showRegion(long viewId, double latitudeMin, double longitudeMin, double latitudeMax, double longitudeMax,
            int x, int y, int width, int height);
    /** Fits the routes into the rectangle at (x, y), width by height pixels, of the view. */
    public boolean showRegionForRoutes(long viewId, String[] routeNames, int x, int y, int width, int height);
    public boolean setTransitionTime(long viewId, float seconds);
    public boolean setRenderingMode(long viewId, int mode);
    public boolean setInteractionMode(long viewId, int mode);
    public int getInteractionMode(long viewId);
    public void setInteractionModeChangeListener(MapStateListener listener);
    public boolean handleTouchEvent(long viewId, TouchEvent event);
    public GLEngineJNI$EngineState getViewState(long viewId);
    public void setVehiclePosition(double latitude, double longitude, float heading, int mapMatchLinkId);

    // parameters
    public boolean setBool(long viewId, int parameter, boolean value);
    public boolean setDouble(long viewId, int parameter, double value);
    public double getDouble(long viewId, int parameter);

    // annotations, graphics and models
    public long addAnnotationGraphic(String filename);
    public long addAnnotationGraphics(Image image);
    public boolean removeAnnotationGraphic(long graphicId);
    public long addScreenAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude, double altitude,
            String text, String smallText);
    public long addSpriteAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude, double altitude,
            int scaleX, int scaleY, int offsetX, int offsetY);
    public long addModel(String filename);
    public long addModel(byte[] data, int length);
    public boolean removeModel(long modelId);
    public long addModelAnnotation(long viewId, int layer, long modelId, double latitude, double longitude, double altitude);
    public boolean removeAnnotation(long viewId, long annotationId);
    public boolean enableAnnotation(long annotationId);
    public boolean disableAnnotation(long annotationId);
    public boolean enableAnnotationLayer(long viewId, int layer);
    public boolean disableAnnotationLayer(long viewId, int layer);
    public void clearAnnotationLayer(long viewId, int layer);
    public GLEngineJNI$AnnotationSearchResult[] getNearestAnnotations(long viewId, int x, int y, boolean truncated);
    public boolean enableTurnArrow(long viewId, int arrowType);
    public boolean disableAllTurnArrows(long viewId);
}
