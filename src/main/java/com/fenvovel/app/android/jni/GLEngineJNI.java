/*
 * Java face of a native map engine. Every method except the private constructor is native and runs
 * in the GLEngineJNI library, which the static block loads when the class is initialized. Static
 * methods create and destroy an engine and register configuration. Instance methods build the
 * engine, feed it touch and vehicle input, update and render it, and manage annotations, models,
 * routes, zoom and camera. State comes back through return values, arrays, EngineState and
 * AnnotationSearchResult. Engines, views, graphics, annotations and models are referred to by long
 * handles, and options by the int constants at the end.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI
{
    // JNI wrapper class
    public static native GLEngineJNI CreateMapEngine(int renderingAPI, long a_jClientSupport);

    /**
     * Static, and takes the engine object itself, whereas the instance methods take a long engine
     * ID.
     */
    public static native void DestroyMapEngine(GLEngineJNI mapEngine);

    // configuration
    public static native boolean AddEngineConfig(long configId, String filename);

    public static native boolean AddEngineConfig(long configID, byte[] config);

    public static native long GetDefaultEngineConfig();

    /**
     * Instance counterpart of AddEngineConfig; the engine is chosen by the engineID argument, not
     * by this object.
     */
    public native boolean AddConfig(long engineID, String a_filename);

    public native boolean AddConfig(long engineID, byte[] a_config);

    public native long GetDefaultConfig();

    //Build map engine
    public native void Build();

    // notify the engine of an event (see eEvent_* constants)
    public native void Notify(int a_event);

    public native int ReorderRoutes(long engineID, String[] a_routeNames);

    // create a view
    public native long CreateView(long a_engineID, int a_x, int a_y, int a_width, int a_height, float a_aspectRatio, float a_orientationDegrees);

    /**
     * Acts on a handle returned by one of the Add...Annotation methods or NewScreenAnnotation.
     */
    public native boolean EnableAnnotation(long a_annotationHandle);

    public native boolean DisableAnnotation(long a_annotationHandle);

    /**
     * a_annotationLayer takes eAnnotationLayer_ values.
     */
    public native boolean EnableAnnotationLayer(long engineID, int a_annotationLayer);

    public native boolean DisableAnnotationLayer(long engineID, int a_annotationLayer);

    public native boolean RemoveAnnotation(long a_engineID, long a_annotationHandle);

    /**
     * Takes the layer as a long while the other layer methods take an int; an eAnnotationLayer_
     * int widens to long with its value unchanged.
     */
    public native void ClearAnnotationLayer(long a_engineID, long a_layer);

    public native boolean RemoveAnnotationGraphic(long a_annotationGraphicID);

    /**
     * The returned long is the kind of picture handle the annotation methods take as
     * a_pictureHandle.
     */
    public native long AddAnnotationGraphic(String a_filename);

    /**
     * The data length is passed separately from the array.
     */
    public native long AddAnnotationGraphic(byte[] a_data, int a_dataLength);

    public native long AddFixedAnnotation(long a_engineID, int a_layer, long a_pictureHandle, double a_latitude, double a_longitude, double a_altitude, int a_offsetsU, int a_offsetsV,
            int a_scaleX, int a_scaleY, float[] a_minBounds, float[] a_maxBounds);

    public native long AddBillboardAnnotation(long a_engineID, int a_layer, long a_pictureHandle, double a_latitude, double a_longitude, double a_altitude, int a_scaleX,
            int a_scaleY, int a_offsetsX, int a_offsetsY);

    public native long NewScreenAnnotation(long a_engineID, int a_layer, long a_pictureHandle, double a_latitude, double a_longitude, double a_altitude, String a_text, String a_smallText);

    public native long AddSpriteAnnotation(long a_engineID, int a_layer, long a_pictureHandle, double a_latitude, double a_longitude, double a_altitude, int a_scaleX, int a_scaleY,
            int a_offsetsX, int a_offsetsY);

    /**
     * The four extra ints give a source rectangle (x, y, width, height); the shorter overload
     * omits them.
     */
    public native long AddSpriteAnnotation(long a_engineID, int a_layer, long a_pictureHandle, double a_latitude, double a_longitude, double a_altitude, int a_scaleX, int a_scaleY,
            int a_offsetsX, int a_offsetsY, int a_sourceX, int a_sourceY, int a_sourceWidth, int a_sourceHeight);

    /**
     * Unlike the other annotation adders, this one takes no latitude, longitude or altitude.
     */
    public native long Add2DAnnotation(long a_engineID, int a_layer, long a_pictureHandle, int scaleX, int scaleY, int offsetsX, int offsetsY);

    /**
     * a_jIModel is a long model handle, as AddModel returns and RemoveModel takes.
     */
    public native long AddModelAnnotation(long a_engineID, int a_layer, long a_jIModel, double a_latitude, double a_longitude, double a_altitude);

    /**
     * This overload takes the file name as bytes with an explicit length instead of as a String.
     */
    public native long AddModel(byte[] a_filename, int a_filenameLength);

    public native long AddModel(String filename);

    public native boolean RemoveModel(long a_jIModel);

    public native boolean BeginSmoothZoomIn(long engineID);

    public native boolean BeginSmoothZoomOut(long engineID);

    // render engine
    public native void Render();

    // update engine
    public native void Update(float a_delta);

    // update and render engine
    public native void UpdateAndRender(float a_delta);

    // one stop shopping
    public native void UpdateAndRenderAndBuild(float deltaTime);

    public native boolean EndSmoothZoom(long engineID);

    public native boolean SetZoomLevel(long engineID, float a_zoomLevel);

    /**
     * Java passes primitives by value, so this overload can hand back a latitude and longitude
     * only through the two double arrays. Callers must pass arrays with room for them, while the
     * boolean return is reported separately.
     */
    public native boolean SetZoomLevel(long engineID, float a_zoomLevel, int a_anchorX, int a_anchorY, double[] a_outLatitude, double[] a_outLongitude);

    public native float GetZoomLevel(long engineID);

    // change orientation
    public native void SetOrientation(long engineID, int a_orientation);

    // get current orientation
    public native int GetOrientation(long engineID);

    // change current rendering mode
    public native boolean SetRenderingMode(long engineID, int a_mode);

    // get current rendering mode
    public native int GetRenderingMode(long engineID);

    // touch event handler
    public native boolean HandleTouchEvent(long engineID, int a_eventType, int a_x, int a_y, float deltaTime);

    /**
     * a_parameter takes eParameterString_ values, of which only NoDraw (0) is defined.
     */
    public native boolean SetStringList(long engineID, int a_parameter, String[] a_list);

    // VehiclePosition
    public native void SetVehiclePosition(double a_latitude, double a_longitude, float a_heading, int a_mapMatchLinkID);

    public native boolean SetTransitionTime(long engineID, float a_transitionTimeInSeconds);

    public native boolean SetDouble(long engineID, int a_parameter, double a_value);

    /**
     * The value comes back through the array while the boolean is the call's own result; the same
     * pattern holds for GetBool.
     */
    public native boolean GetDouble(long engineID, int a_parameter, double[] a_value);

    public native boolean GetBool(long engineID, int a_parameter, boolean[] a_value);

    public native boolean SetBool(long engineID, int a_parameter, boolean a_value);

    /**
     * A byte[][] lets the callee store a whole new byte array in the outer array, so the caller
     * need not know the size in advance.
     */
    public native boolean GetBinary(long engineID, int a_parameter, byte[][] a_data);

    public native boolean SetBinary(long engineID, int a_parameter, byte[] a_data);

    public native boolean DeleteView(long engineID);

    public native boolean ResizeView(long engineID, int a_x, int a_y, int a_width, int a_height);

    public native boolean SetInteractionMode(long engineID, int a_interactionMode);

    /**
     * Results come back through the array argument, which can receive an EngineState object.
     */
    public native boolean GetViewState(long engineID, GLEngineJNI$EngineState[] a_data);

    public native int GetInteractionMode(long engineID);

    /**
     * a_radius bounds the search around the view point (a_viewX, a_viewY).
     */
    public native GLEngineJNI$AnnotationSearchResult[] GetNearest(long engineID, int a_viewX, int a_viewY, float a_radius);

    public native boolean LookAt(long engineID, double latitude, double longitude, float heading);

    public native boolean ShowRegion(long engineID, double latitudeMin, double longitudeMin, double latitudeMax, double longitudeMax);

    /**
     * Adds four padding values in the order left, top, right, bottom, the same order
     * ShowRegionForRoutes uses.
     */
    public native boolean ShowRegion(long engineID, double a_latitudeMin, double a_longitudeMin, double a_latitudeMax, double a_longitudeMax, int a_paddingLeft, int a_paddingTop, int a_paddingRight, int a_paddingBottom);

    public native boolean ShowRegionForRoutes(long a_engineID, String[] a_routeName, int a_paddingLeft, int a_paddingTop, int a_paddingRight, int a_paddingBottom);

    public native boolean DisableAllTurnArrows(long engineID);

    public native boolean DisableTurnArrow(long engineID, int a_arrowType);

    public native boolean EnableAllTurnArrows(long engineID);

    public native boolean EnableTurnArrow(long engineID, int a_arrowType);

    public native boolean EnableRoute(long engineID, String a_routeName);

    public native boolean DisableRoute(long engineID, String a_routeName);

    public native void ReloadRoute(long engineID, String a_routeName);

    public native void PanAlongRoute(long engineID, String a_routeName);

    public native TnMapClientSupportJNI GetClientSupport();

    // JNI constants

    // touch events
    public static final int eTouchEvent_Invalid = -1;
    public static final int eTouchEvent_Begin = 0;
    public static final int eTouchEvent_Move = 1;
    public static final int eTouchEvent_End = 2;

    // rendering modes
    public static final int eRenderingMode_Invalid = -1;
    public static final int eRenderingMode_3D = 0;
    public static final int eRenderingMode_3DNorthUp = 1;
    public static final int eRenderingMode_3DHeadingUp = 2;
    public static final int eRenderingMode_2D = 3;
    public static final int eRenderingMode_2DNorthUp = 4;
    public static final int eRenderingMode_2DHeadingUp = 5;

    // orientation
    public static final int eOrientation_Invalid = -1;
    public static final int eOrientation_PortraitBottom = 0;
    public static final int eOrientation_PortraitTop = 1;
    public static final int eOrientation_LandscapeLeft = 2;
    public static final int eOrientation_LandscapeRight = 3;

    // rendering API
    public static final int eRenderingAPI_OGLES1 = 0;
    public static final int eRenderingAPI_OGLES2 = 1;

    // events
    public static final int eEvent_NewRoute = 0;
    public static final int eEvent_NewTraffic = 1;
    public static final int eEvent_NewWeather = 2;
    public static final int eEvent_ReloadConfiguration_DO_NOT_USE = 3;
    public static final int eEvent_FlushEngineData = 3;
    public static final int eEvent_ClearCaches = 4;
    public static final int eEvent_ShowCarModel_DO_NOT_USE = 5;
    public static final int eEvent_ShowPedestrianModel_DO_NOT_USE = 6;
    public static final int eEvent_ShowDotModel_DO_NOT_USE = 7;
    public static final int eEvent_NewTileAnnotations = 8;
    public static final int eEvent_ClearBreadcrumbs = 9;

    // GLEngine parameters
    public static final int eParameterDouble_CarScale = 0;
    public static final int eParameterDouble_ADILatitude = 1;
    public static final int eParameterDouble_ADILongitude = 2;
    public static final int eParameterDouble_VerticalOffset = 3;
    public static final int eParameterDouble_LODBias = 4;
    public static final int eParameterDouble_CameraDeclination = 5;
    public static final int eParameterDouble_HorizontalOffset = 6;

    public static final int eParameterBool_ShowCar = 0;
    public static final int eParameterBool_ShowADI = 1;
    public static final int eParameterBool_ShowRoute = 2;
    public static final int eParameterBool_ShowMapScale = 3;
    public static final int eParameterBool_EnglishUnits = 4;
    public static final int eParameterBool_ShowRegions = 5;
    public static final int eParameterBool_ShowRoads = 6;
    public static final int eParameterBool_ShowAnnotations2D = 7;
    public static final int eParameterBool_ShowAnnotations3D = 8;
    public static final int eParameterBool_ShowText2D = 9;
    public static final int eParameterBool_ShowAerial = 10;
    public static final int eParameterBool_ShowDebugGrid = 11;
    public static final int eParameterBool_ShowTrafficHighlight = 12;
    public static final int eParameterBool_ShowTrafficIncidents = 13;
    public static final int eParameterBool_ShowBreadcrumbs = 14;
    public static final int eParameterBool_ShowRasterRoad = 15;
    public static final int eParameterBool_ShowText3D = 16;
    public static final int eParameterBool_ShowLandmarks = 17;
    public static final int eParameterBool_RecordBreadcrumbs = 18;
    public static final int eParameterBool_ShowSky = 19;
    public static final int eParameterBool_ShowAnnotationsScreen = 20;
    /**
     * The only ID for GetBinary and SetBinary.
     */
    public static final int eParameterBinary_Breadcrumbs = 0;

    public static final int eParameterString_NoDraw = 0;

    //Interaction Modes
    public static final int eInteractionMode_Invalid = -1;
    public static final int eInteractionMode_None = 0;
    public static final int eInteractionMode_PanAndZoom = 1;
    public static final int eInteractionMode_FollowVehicle = 2;
    public static final int eInteractionMode_RotateAroundPoint = 3;
    public static final int eInteractionMode_FreeLook = 4;

    //Annotation Layer
    public static final int eAnnotationLayer_MaxUserDefined = 127;
    public static final int eAnnotationLayer_UserDefined = 32;
    public static final int eAnnotationLayer_Vehicle = 5;
    public static final int eAnnotationLayer_TrafficCamera = 2;
    public static final int eAnnotationLayer_RouteWaypoint = 2;
    public static final int eAnnotationLayer_TrafficSpeedTrap = 3;
    public static final int eAnnotationLayer_TrafficIncident = 1;
    public static final int eAnnotationLayer_PoiLayer = 0;
    public static final int eAnnotationLayer_NoLayer = -1;

    //
    // private
    //
    private GLEngineJNI(long engineID, long clientSupportID)
    {
        this.engineId = engineID;
        this.supportId = clientSupportID;
    }

    /**
     * Runs once, at class initialization, before any native method here can be called. If the
     * library cannot be loaded, the UnsatisfiedLinkError propagates and later uses of the class
     * fail with NoClassDefFoundError.
     */
    static
    {
        System.loadLibrary("GLEngineJNI");
    }

    /**
     * Both IDs are written only by the private constructor, so they keep the values an instance
     * was created with.
     */
    private long engineId;

    private long supportId;
}
