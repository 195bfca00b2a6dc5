/*
 * Stand-in for the native map engine library GLEngineJNI (a renderer, which is not rebuilt):
 * it implements the native methods of com.fenvovel.app.android.jni.GLEngineJNI, keeps the state
 * the Java side sets (engines, views with camera position, heading, zoom and modes, parameters,
 * annotations and their layers, graphics, models, routes shown, the vehicle) and answers the
 * getters and searches (GetViewState, GetNearest, ...) from that state. Nothing is drawn.
 * The camera is a flat north-up Web-Mercator view, the camera position at the centre of the view;
 * as the app's levels go (the zoom-in button lowers the level), level 0 is the closest and each
 * level up halves the scale: 256 * 2^(CLOSEST - zoom) pixels around the world. Moves and zooms
 * take effect at once.
 * Handles come from one counter; the instance methods' "engineID" is the view id.
 * Routes are read from the client support (tnmap.c, linked into the same library).
 */
#include <jni.h>
#include <math.h>
#include <stddef.h>
#include <string.h>

#define GL(type, name) JNIEXPORT type JNICALL Java_com_fenvovel_app_android_jni_GLEngineJNI_##name
#define PKG "com/fenvovel/app/android/jni/"
#define MAX_ENGINES 8
#define MAX_VIEWS 32
#define MAX_ANNOTATIONS 4096
#define MAX_RESOURCES 1024
#define MAX_ROUTES 16
#define LAYERS 128
#define PARAM_BOOLS 21
#define PARAM_DOUBLES 7
#define CLOSEST 20

typedef struct { jlong id, supportId; jobject support; double carLat, carLon; float carHeading; } Engine;
typedef struct {
    jlong id, engine;
    int x, y, width, height, orientation, renderMode, interaction, turnArrows;
    float heading, zoom, zoomRate, transition;
    double lat, lon, doubles[PARAM_DOUBLES];
    jboolean bools[PARAM_BOOLS];
    unsigned char layerOff[LAYERS];
    int touching;
    float touchX, touchY, touchScale, touchZoom;
    jbyteArray breadcrumbs;
    char routes[MAX_ROUTES][128];
} View;
typedef struct { jlong id, view, graphic; int layer, geo, enabled; double lat, lon, alt; int px, py; } Annotation;
typedef struct { jlong id; int kind; } Resource; /* kind: 1 config, 2 graphic, 3 model */

static Engine engines[MAX_ENGINES];
static View views[MAX_VIEWS];
static Annotation annotations[MAX_ANNOTATIONS];
static Resource resources[MAX_RESOURCES];
static jlong lastId;
static jlong defaultConfig;

int tnmap_route_box(jlong support, const char *name, double box[4]);

void gl_copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
    out[0] = 0;
    if (s == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(out, chars, size - 1);
    out[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static jlong engine_id(JNIEnv *env, jobject self)
{
    return (*env)->GetLongField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "engineId", "J"));
}

static Engine *find_engine(jlong id)
{
    for (int i = 0; i < MAX_ENGINES; i++) if (id && engines[i].id == id) return &engines[i];
    return NULL;
}

static View *find_view(jlong id)
{
    for (int i = 0; i < MAX_VIEWS; i++) if (id && views[i].id == id) return &views[i];
    return NULL;
}

static Annotation *find_annotation(jlong id)
{
    for (int i = 0; i < MAX_ANNOTATIONS; i++) if (id && annotations[i].id == id) return &annotations[i];
    return NULL;
}

static jlong add_resource(int kind)
{
    for (int i = 0; i < MAX_RESOURCES; i++)
        if (resources[i].id == 0) { resources[i].kind = kind; return resources[i].id = ++lastId; }
    return 0;
}

static jboolean remove_resource(jlong id, int kind)
{
    for (int i = 0; i < MAX_RESOURCES; i++)
        if (id && resources[i].id == id && resources[i].kind == kind) { resources[i].id = 0; return JNI_TRUE; }
    return JNI_FALSE;
}

static jboolean is_config(jlong id)
{
    for (int i = 0; i < MAX_RESOURCES; i++) if (id && resources[i].id == id && resources[i].kind == 1) return JNI_TRUE;
    return JNI_FALSE;
}

/* the world's size in pixels at the given zoom level */
static double world_size(float zoom)
{
    return 256.0 * pow(2.0, CLOSEST - zoom);
}

/* Web-Mercator world pixels at the given zoom, and back */
static void to_world(double lat, double lon, float zoom, double *wx, double *wy)
{
    double size = world_size(zoom), s = sin(lat * M_PI / 180.0);
    *wx = (lon + 180.0) / 360.0 * size;
    *wy = (0.5 - log((1 + s) / (1 - s)) / (4 * M_PI)) * size;
}

static void from_world(double wx, double wy, float zoom, double *lat, double *lon)
{
    double size = world_size(zoom);
    *lon = wx / size * 360.0 - 180.0;
    *lat = atan(sinh(M_PI * (1 - 2 * wy / size))) * 180.0 / M_PI;
}

static void to_screen(View *v, double lat, double lon, double *sx, double *sy)
{
    double cx, cy, wx, wy;
    to_world(v->lat, v->lon, v->zoom, &cx, &cy);
    to_world(lat, lon, v->zoom, &wx, &wy);
    *sx = v->width / 2.0 + wx - cx;
    *sy = v->height / 2.0 + wy - cy;
}

/* moves the camera so that the given point shows at screen pixel (sx, sy) */
static void place_at(View *v, double lat, double lon, double sx, double sy)
{
    double wx, wy;
    to_world(lat, lon, v->zoom, &wx, &wy);
    from_world(wx - (sx - v->width / 2.0), wy - (sy - v->height / 2.0), v->zoom, &v->lat, &v->lon);
}

static void screen_to_geo(View *v, double sx, double sy, double *lat, double *lon)
{
    double cx, cy;
    to_world(v->lat, v->lon, v->zoom, &cx, &cy);
    from_world(cx + sx - v->width / 2.0, cy + sy - v->height / 2.0, v->zoom, lat, lon);
}

/*
 * Fits the box between two corners (the callers give the north-west one first) into the rectangle
 * of the view at (x, y), width by height pixels; without a size, into the whole view.
 */
static jboolean show_region(View *v, double latA, double lonA, double latB, double lonB, int x, int y, int width, int height)
{
    if (v == NULL) return JNI_FALSE;
    if (width <= 0 || height <= 0) x = 0, y = 0, width = v->width, height = v->height;
    double x0, y0, x1, y1;
    to_world(fmax(latA, latB), fmin(lonA, lonB), CLOSEST, &x0, &y0);
    to_world(fmin(latA, latB), fmax(lonA, lonB), CLOSEST, &x1, &y1);
    double zx = x1 > x0 ? CLOSEST - log2(width / (x1 - x0)) : v->zoom;
    double zy = y1 > y0 ? CLOSEST - log2(height / (y1 - y0)) : v->zoom;
    v->zoom = (float) fmax(zx, zy);
    double lat, lon;
    from_world((x0 + x1) / 2, (y0 + y1) / 2, CLOSEST, &lat, &lon);
    place_at(v, lat, lon, x + width / 2.0, y + height / 2.0);
    return JNI_TRUE;
}

static void remove_view_annotations(jlong view, jlong layer, int allLayers)
{
    for (int i = 0; i < MAX_ANNOTATIONS; i++)
        if (annotations[i].id && annotations[i].view == view && (allLayers || annotations[i].layer == layer)) annotations[i].id = 0;
}

static void delete_view(JNIEnv *env, View *v)
{
    remove_view_annotations(v->id, 0, 1);
    if (v->breadcrumbs) (*env)->DeleteGlobalRef(env, v->breadcrumbs);
    memset(v, 0, sizeof *v);
}

static void advance(JNIEnv *env, jobject self, float delta)
{
    jlong engine = engine_id(env, self);
    for (int i = 0; i < MAX_VIEWS; i++) if (views[i].id && views[i].engine == engine) views[i].zoom += views[i].zoomRate * delta;
}

static jlong add_annotation(jlong view, int layer, jlong graphic, int geo, double lat, double lon, double alt, int px, int py)
{
    if (find_view(view) == NULL) return 0;
    for (int i = 0; i < MAX_ANNOTATIONS; i++) {
        Annotation *a = &annotations[i];
        if (a->id == 0) {
            *a = (Annotation) { ++lastId, view, graphic, layer, geo, 1, lat, lon, alt, px, py };
            return a->id;
        }
    }
    return 0;
}

GL(jobject, CreateMapEngine)(JNIEnv *env, jclass cls, jint renderingAPI, jlong clientSupport)
{
    for (int i = 0; i < MAX_ENGINES; i++) {
        Engine *e = &engines[i];
        if (e->id) continue;
        jlong supportId = clientSupport ? clientSupport : ++lastId;
        jclass supportClass = (*env)->FindClass(env, PKG "TnMapClientSupportJNI");
        jobject support = (*env)->NewObject(env, supportClass, (*env)->GetMethodID(env, supportClass, "<init>", "(J)V"), supportId);
        if (support == NULL) return NULL;
        *e = (Engine) { .id = ++lastId, .supportId = supportId, .support = (*env)->NewGlobalRef(env, support) };
        return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(JJ)V"), e->id, supportId);
    }
    return NULL;
}

GL(void, DestroyMapEngine)(JNIEnv *env, jclass cls, jobject mapEngine)
{
    Engine *e = mapEngine ? find_engine(engine_id(env, mapEngine)) : NULL;
    if (e == NULL) return;
    for (int i = 0; i < MAX_VIEWS; i++) if (views[i].id && views[i].engine == e->id) delete_view(env, &views[i]);
    (*env)->DeleteGlobalRef(env, e->support);
    memset(e, 0, sizeof *e);
}

GL(jlong, GetDefaultEngineConfig)(JNIEnv *env, jclass cls)
{
    if (defaultConfig == 0) defaultConfig = add_resource(1);
    return defaultConfig;
}

GL(jboolean, AddEngineConfig__JLjava_lang_String_2)(JNIEnv *env, jclass cls, jlong config, jstring filename) { return is_config(config); }
GL(jboolean, AddEngineConfig__J_3B)(JNIEnv *env, jclass cls, jlong config, jbyteArray data) { return is_config(config); }
GL(jboolean, AddConfig__JLjava_lang_String_2)(JNIEnv *env, jobject self, jlong config, jstring filename) { return is_config(config); }
GL(jboolean, AddConfig__J_3B)(JNIEnv *env, jobject self, jlong config, jbyteArray data) { return is_config(config); }
GL(jlong, GetDefaultConfig)(JNIEnv *env, jobject self) { return Java_com_fenvovel_app_android_jni_GLEngineJNI_GetDefaultEngineConfig(env, NULL); }

GL(void, Build)(JNIEnv *env, jobject self) {}
GL(void, Render)(JNIEnv *env, jobject self) {}
GL(void, Update)(JNIEnv *env, jobject self, jfloat delta) { advance(env, self, delta); }
GL(void, UpdateAndRender)(JNIEnv *env, jobject self, jfloat delta) { advance(env, self, delta); }
GL(void, UpdateAndRenderAndBuild)(JNIEnv *env, jobject self, jfloat delta) { advance(env, self, delta); }
GL(void, Notify)(JNIEnv *env, jobject self, jint event) {}

GL(jlong, CreateView)(JNIEnv *env, jobject self, jlong config, jint x, jint y, jint width, jint height, jfloat aspect, jfloat orientation)
{
    if (!is_config(config)) return 0;
    for (int i = 0; i < MAX_VIEWS; i++) {
        View *v = &views[i];
        if (v->id) continue;
        memset(v, 0, sizeof *v);
        v->id = ++lastId;
        v->engine = engine_id(env, self);
        v->x = x, v->y = y, v->width = width, v->height = height;
        v->interaction = 1;
        return v->id;
    }
    return 0;
}

GL(jboolean, DeleteView)(JNIEnv *env, jobject self, jlong view)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    delete_view(env, v);
    return JNI_TRUE;
}

GL(jboolean, ResizeView)(JNIEnv *env, jobject self, jlong view, jint x, jint y, jint width, jint height)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->x = x, v->y = y, v->width = width, v->height = height;
    return JNI_TRUE;
}

GL(jint, ReorderRoutes)(JNIEnv *env, jobject self, jlong view, jobjectArray names)
{
    View *v = find_view(view);
    if (v == NULL || names == NULL) return 0;
    int moved = 0, n = (*env)->GetArrayLength(env, names);
    for (int i = 0; i < n; i++) {
        char name[128];
        gl_copy_string(env, (jstring) (*env)->GetObjectArrayElement(env, names, i), name, sizeof name);
        for (int j = moved; j < MAX_ROUTES; j++) {
            if (v->routes[j][0] && strcmp(v->routes[j], name) == 0) {
                memmove(v->routes[moved + 1], v->routes[moved], (j - moved) * sizeof v->routes[0]);
                strcpy(v->routes[moved++], name);
                break;
            }
        }
    }
    return moved;
}

GL(jboolean, EnableRoute)(JNIEnv *env, jobject self, jlong view, jstring route)
{
    View *v = find_view(view);
    char name[128];
    gl_copy_string(env, route, name, sizeof name);
    if (v == NULL) return JNI_FALSE;
    for (int i = 0; i < MAX_ROUTES; i++) if (strcmp(v->routes[i], name) == 0) return JNI_TRUE;
    for (int i = 0; i < MAX_ROUTES; i++) if (v->routes[i][0] == 0) { strcpy(v->routes[i], name); return JNI_TRUE; }
    return JNI_FALSE;
}

GL(jboolean, DisableRoute)(JNIEnv *env, jobject self, jlong view, jstring route)
{
    View *v = find_view(view);
    char name[128];
    gl_copy_string(env, route, name, sizeof name);
    if (v == NULL) return JNI_FALSE;
    for (int i = 0; i < MAX_ROUTES; i++) if (strcmp(v->routes[i], name) == 0) { v->routes[i][0] = 0; return JNI_TRUE; }
    return JNI_FALSE;
}

GL(void, ReloadRoute)(JNIEnv *env, jobject self, jlong view, jstring route) {}

GL(void, PanAlongRoute)(JNIEnv *env, jobject self, jlong view, jstring route)
{
    View *v = find_view(view);
    Engine *e = find_engine(engine_id(env, self));
    char name[128];
    double box[4];
    gl_copy_string(env, route, name, sizeof name);
    if (v && e && tnmap_route_box(e->supportId, name, box)) v->lat = (box[0] + box[2]) / 2, v->lon = (box[1] + box[3]) / 2;
}

GL(jboolean, ShowRegionForRoutes)(JNIEnv *env, jobject self, jlong view, jobjectArray routes, jint x, jint y, jint width, jint height)
{
    Engine *e = find_engine(engine_id(env, self));
    double all[4] = { 90, 180, -90, -180 }, box[4];
    int found = 0, n = routes ? (*env)->GetArrayLength(env, routes) : 0;
    for (int i = 0; e && i < n; i++) {
        char name[128];
        gl_copy_string(env, (jstring) (*env)->GetObjectArrayElement(env, routes, i), name, sizeof name);
        if (!tnmap_route_box(e->supportId, name, box)) continue;
        found = 1;
        all[0] = fmin(all[0], box[0]), all[1] = fmin(all[1], box[1]), all[2] = fmax(all[2], box[2]), all[3] = fmax(all[3], box[3]);
    }
    return found ? show_region(find_view(view), all[2], all[1], all[0], all[3], x, y, width, height) : JNI_FALSE;
}

GL(jboolean, ShowRegion__JDDDD)(JNIEnv *env, jobject self, jlong view, jdouble latMin, jdouble lonMin, jdouble latMax, jdouble lonMax)
{
    return show_region(find_view(view), latMin, lonMin, latMax, lonMax, 0, 0, 0, 0);
}

GL(jboolean, ShowRegion__JDDDDIIII)(JNIEnv *env, jobject self, jlong view, jdouble latMin, jdouble lonMin, jdouble latMax, jdouble lonMax,
        jint x, jint y, jint width, jint height)
{
    return show_region(find_view(view), latMin, lonMin, latMax, lonMax, x, y, width, height);
}

GL(jboolean, LookAt)(JNIEnv *env, jobject self, jlong view, jdouble lat, jdouble lon, jfloat heading)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->lat = lat, v->lon = lon, v->heading = heading;
    return JNI_TRUE;
}

GL(jboolean, SetZoomLevel__JF)(JNIEnv *env, jobject self, jlong view, jfloat zoom)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->zoom = zoom;
    return JNI_TRUE;
}

/* zooms about the anchor pixel, which keeps its place; hands back the new camera position */
GL(jboolean, SetZoomLevel__JFII_3D_3D)(JNIEnv *env, jobject self, jlong view, jfloat zoom, jint anchorX, jint anchorY, jdoubleArray outLat, jdoubleArray outLon)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    double lat, lon;
    screen_to_geo(v, anchorX, anchorY, &lat, &lon);
    v->zoom = zoom;
    place_at(v, lat, lon, anchorX, anchorY);
    if (outLat) (*env)->SetDoubleArrayRegion(env, outLat, 0, 1, &v->lat);
    if (outLon) (*env)->SetDoubleArrayRegion(env, outLon, 0, 1, &v->lon);
    return JNI_TRUE;
}

GL(jfloat, GetZoomLevel)(JNIEnv *env, jobject self, jlong view)
{
    View *v = find_view(view);
    return v ? v->zoom : 0;
}

static jboolean smooth_zoom(jlong view, float rate)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->zoomRate = rate;
    return JNI_TRUE;
}

GL(jboolean, BeginSmoothZoomIn)(JNIEnv *env, jobject self, jlong view) { return smooth_zoom(view, -1); }
GL(jboolean, BeginSmoothZoomOut)(JNIEnv *env, jobject self, jlong view) { return smooth_zoom(view, 1); }
GL(jboolean, EndSmoothZoom)(JNIEnv *env, jobject self, jlong view) { return smooth_zoom(view, 0); }

/* an int field of the view, set only to a value from 0 to max; -1 for an unknown view */
static jboolean set_int(jlong view, size_t field, int value, int max)
{
    View *v = find_view(view);
    if (v == NULL || value < 0 || value > max) return JNI_FALSE;
    *(int *) ((char *) v + field) = value;
    return JNI_TRUE;
}

static jint get_int(jlong view, size_t field)
{
    View *v = find_view(view);
    return v ? *(int *) ((char *) v + field) : -1;
}

GL(void, SetOrientation)(JNIEnv *env, jobject self, jlong view, jint orientation) { set_int(view, offsetof(View, orientation), orientation, 3); }
GL(jint, GetOrientation)(JNIEnv *env, jobject self, jlong view) { return get_int(view, offsetof(View, orientation)); }
GL(jboolean, SetRenderingMode)(JNIEnv *env, jobject self, jlong view, jint mode) { return set_int(view, offsetof(View, renderMode), mode, 5); }
GL(jint, GetRenderingMode)(JNIEnv *env, jobject self, jlong view) { return get_int(view, offsetof(View, renderMode)); }
GL(jboolean, SetInteractionMode)(JNIEnv *env, jobject self, jlong view, jint mode) { return set_int(view, offsetof(View, interaction), mode, 4); }
GL(jint, GetInteractionMode)(JNIEnv *env, jobject self, jlong view) { return get_int(view, offsetof(View, interaction)); }

GL(jboolean, SetTransitionTime)(JNIEnv *env, jobject self, jlong view, jfloat seconds)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->transition = seconds;
    return JNI_TRUE;
}

/* In pan-and-zoom mode a drag moves the map with the finger; the scale (distance of two
 * pointers, 0 for one) zooms by its ratio to the scale at the gesture's start. */
GL(jboolean, HandleTouchEvent)(JNIEnv *env, jobject self, jlong view, jint type, jint x, jint y, jfloat scale)
{
    View *v = find_view(view);
    if (v == NULL || v->interaction != 1 || type < 0 || type > 2) return JNI_FALSE;
    if (type == 0 || !v->touching) {
        v->touching = 1, v->touchX = x, v->touchY = y, v->touchScale = scale, v->touchZoom = v->zoom;
        return JNI_TRUE;
    }
    double lat, lon;
    screen_to_geo(v, v->touchX, v->touchY, &lat, &lon);
    if (v->touchScale > 0 && scale > 0) v->zoom = v->touchZoom - (float) log2(scale / v->touchScale);
    place_at(v, lat, lon, x, y);
    v->touchX = x, v->touchY = y;
    if (type == 2) v->touching = 0;
    return JNI_TRUE;
}

GL(jboolean, SetStringList)(JNIEnv *env, jobject self, jlong view, jint parameter, jobjectArray list)
{
    return find_view(view) && parameter == 0;
}

/* the vehicle of this engine; views that follow the vehicle move with it */
GL(void, SetVehiclePosition)(JNIEnv *env, jobject self, jdouble lat, jdouble lon, jfloat heading, jint link)
{
    Engine *e = find_engine(engine_id(env, self));
    if (e == NULL) return;
    e->carLat = lat, e->carLon = lon, e->carHeading = heading;
    for (int i = 0; i < MAX_VIEWS; i++)
        if (views[i].id && views[i].engine == e->id && views[i].interaction == 2)
            views[i].lat = lat, views[i].lon = lon, views[i].heading = heading;
}

/* the view if the parameter index is below count, else NULL */
static View *param_view(jlong view, int parameter, int count)
{
    return parameter >= 0 && parameter < count ? find_view(view) : NULL;
}

GL(jboolean, SetDouble)(JNIEnv *env, jobject self, jlong view, jint parameter, jdouble value)
{
    View *v = param_view(view, parameter, PARAM_DOUBLES);
    if (v) v->doubles[parameter] = value;
    return v != NULL;
}

GL(jboolean, GetDouble)(JNIEnv *env, jobject self, jlong view, jint parameter, jdoubleArray value)
{
    View *v = param_view(view, parameter, PARAM_DOUBLES);
    if (v) (*env)->SetDoubleArrayRegion(env, value, 0, 1, &v->doubles[parameter]);
    return v != NULL;
}

GL(jboolean, SetBool)(JNIEnv *env, jobject self, jlong view, jint parameter, jboolean value)
{
    View *v = param_view(view, parameter, PARAM_BOOLS);
    if (v) v->bools[parameter] = value;
    return v != NULL;
}

GL(jboolean, GetBool)(JNIEnv *env, jobject self, jlong view, jint parameter, jbooleanArray value)
{
    View *v = param_view(view, parameter, PARAM_BOOLS);
    if (v) (*env)->SetBooleanArrayRegion(env, value, 0, 1, &v->bools[parameter]);
    return v != NULL;
}

GL(jboolean, SetBinary)(JNIEnv *env, jobject self, jlong view, jint parameter, jbyteArray data)
{
    View *v = find_view(view);
    if (v == NULL || parameter != 0) return JNI_FALSE;
    if (v->breadcrumbs) (*env)->DeleteGlobalRef(env, v->breadcrumbs);
    v->breadcrumbs = data ? (*env)->NewGlobalRef(env, data) : NULL;
    return JNI_TRUE;
}

GL(jboolean, GetBinary)(JNIEnv *env, jobject self, jlong view, jint parameter, jobjectArray data)
{
    View *v = find_view(view);
    if (v == NULL || parameter != 0 || v->breadcrumbs == NULL) return JNI_FALSE;
    jsize n = (*env)->GetArrayLength(env, v->breadcrumbs);
    jbyteArray copy = (*env)->NewByteArray(env, n);
    jbyte *bytes = (*env)->GetByteArrayElements(env, v->breadcrumbs, NULL);
    (*env)->SetByteArrayRegion(env, copy, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, v->breadcrumbs, bytes, JNI_ABORT);
    (*env)->SetObjectArrayElement(env, data, 0, copy);
    return JNI_TRUE;
}

GL(jboolean, GetViewState)(JNIEnv *env, jobject self, jlong view, jobjectArray out)
{
    View *v = find_view(view);
    Engine *e = v ? find_engine(v->engine) : NULL;
    if (e == NULL || out == NULL) return JNI_FALSE;
    jclass cls = (*env)->FindClass(env, PKG "GLEngineJNI$EngineState");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(DDFFFFDDFFIIIZIIIIIIIJJJZ)V");
    jobject state = (*env)->NewObject(env, cls, init, v->lat, v->lon, v->heading, 0.0f, 0.0f, (float) v->doubles[5],
            e->carLat, e->carLon, e->carHeading, v->zoom, (jint) v->zoom, v->interaction, v->renderMode,
            (jboolean) (v->zoomRate != 0), 0, 0, 0, 0, 0, 0, 0, (jlong) 0, (jlong) 0, (jlong) 0, JNI_TRUE);
    (*env)->SetObjectArrayElement(env, out, 0, state);
    return JNI_TRUE;
}

/* the enabled annotations of the view within the radius (pixels) of the point, nearest first */
GL(jobjectArray, GetNearest)(JNIEnv *env, jobject self, jlong view, jint x, jint y, jfloat radius)
{
    View *v = find_view(view);
    if (v == NULL) return NULL;
    static int hits[MAX_ANNOTATIONS];
    static double dist[MAX_ANNOTATIONS], dx[MAX_ANNOTATIONS], dy[MAX_ANNOTATIONS];
    int n = 0;
    for (int i = 0; i < MAX_ANNOTATIONS; i++) {
        Annotation *a = &annotations[i];
        if (!a->id || a->view != view || !a->enabled || (a->layer >= 0 && a->layer < LAYERS && v->layerOff[a->layer])) continue;
        double sx = a->px, sy = a->py;
        if (a->geo) to_screen(v, a->lat, a->lon, &sx, &sy);
        double d = hypot(x - sx, y - sy);
        if (d > radius) continue;
        int k = n++;
        for (; k > 0 && dist[k - 1] > d; k--) hits[k] = hits[k - 1], dist[k] = dist[k - 1], dx[k] = dx[k - 1], dy[k] = dy[k - 1];
        hits[k] = i, dist[k] = d, dx[k] = x - sx, dy[k] = y - sy;
    }
    jclass resultClass = (*env)->FindClass(env, PKG "GLEngineJNI$AnnotationSearchResult");
    jclass pickClass = (*env)->FindClass(env, PKG "GLEngineJNI$AnnotationSearchResult$LatLonPickable");
    jmethodID resultInit = (*env)->GetMethodID(env, resultClass, "<init>", "(FFFFIJL" PKG "GLEngineJNI$AnnotationSearchResult$IPickable;)V");
    jmethodID pickInit = (*env)->GetMethodID(env, pickClass, "<init>", "(DD)V");
    jobjectArray result = (*env)->NewObjectArray(env, n, resultClass, NULL);
    double metersPerPixel = 40075016.686 * cos(v->lat * M_PI / 180.0) / world_size(v->zoom);
    for (int k = 0; k < n; k++) {
        Annotation *a = &annotations[hits[k]];
        jobject pick = a->geo ? (*env)->NewObject(env, pickClass, pickInit, a->lat, a->lon) : NULL;
        double sx = x - dx[k], sy = y - dy[k];
        float eye = (float) (hypot(sx - v->width / 2.0, sy - v->height / 2.0) * metersPerPixel);
        jobject r = (*env)->NewObject(env, resultClass, resultInit, (float) dist[k], eye, (float) dx[k], (float) dy[k], a->layer, a->id, pick);
        (*env)->SetObjectArrayElement(env, result, k, r);
    }
    return result;
}

GL(jlong, AddAnnotationGraphic__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring filename) { return filename ? add_resource(2) : 0; }
GL(jlong, AddAnnotationGraphic___3BI)(JNIEnv *env, jobject self, jbyteArray data, jint length) { return data && length > 0 ? add_resource(2) : 0; }
GL(jboolean, RemoveAnnotationGraphic)(JNIEnv *env, jobject self, jlong graphic) { return remove_resource(graphic, 2); }
GL(jlong, AddModel__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring filename) { return filename ? add_resource(3) : 0; }
GL(jlong, AddModel___3BI)(JNIEnv *env, jobject self, jbyteArray data, jint length) { return data && length > 0 ? add_resource(3) : 0; }
GL(jboolean, RemoveModel)(JNIEnv *env, jobject self, jlong model) { return remove_resource(model, 3); }

GL(jlong, AddFixedAnnotation)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jdouble lat, jdouble lon, jdouble alt,
        jint offsetU, jint offsetV, jint scaleX, jint scaleY, jfloatArray minBounds, jfloatArray maxBounds)
{
    return add_annotation(view, layer, picture, 1, lat, lon, alt, 0, 0);
}

GL(jlong, AddBillboardAnnotation)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jdouble lat, jdouble lon, jdouble alt,
        jint scaleX, jint scaleY, jint offsetX, jint offsetY)
{
    return add_annotation(view, layer, picture, 1, lat, lon, alt, 0, 0);
}

GL(jlong, NewScreenAnnotation)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jdouble lat, jdouble lon, jdouble alt,
        jstring text, jstring smallText)
{
    return add_annotation(view, layer, picture, 1, lat, lon, alt, 0, 0);
}

GL(jlong, AddSpriteAnnotation__JIJDDDIIII)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jdouble lat, jdouble lon, jdouble alt,
        jint scaleX, jint scaleY, jint offsetX, jint offsetY)
{
    return add_annotation(view, layer, picture, 1, lat, lon, alt, 0, 0);
}

GL(jlong, AddSpriteAnnotation__JIJDDDIIIIIIII)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jdouble lat, jdouble lon, jdouble alt,
        jint scaleX, jint scaleY, jint offsetX, jint offsetY, jint sourceX, jint sourceY, jint sourceWidth, jint sourceHeight)
{
    return add_annotation(view, layer, picture, 1, lat, lon, alt, 0, 0);
}

/* a screen-fixed annotation at pixel (offsetX, offsetY) of the view */
GL(jlong, Add2DAnnotation)(JNIEnv *env, jobject self, jlong view, jint layer, jlong picture, jint scaleX, jint scaleY, jint offsetX, jint offsetY)
{
    return add_annotation(view, layer, picture, 0, 0, 0, 0, offsetX, offsetY);
}

GL(jlong, AddModelAnnotation)(JNIEnv *env, jobject self, jlong view, jint layer, jlong model, jdouble lat, jdouble lon, jdouble alt)
{
    return add_annotation(view, layer, model, 1, lat, lon, alt, 0, 0);
}

GL(jboolean, RemoveAnnotation)(JNIEnv *env, jobject self, jlong view, jlong annotation)
{
    Annotation *a = find_annotation(annotation);
    if (a == NULL || a->view != view) return JNI_FALSE;
    a->id = 0;
    return JNI_TRUE;
}

static jboolean set_annotation(jlong annotation, int enabled)
{
    Annotation *a = find_annotation(annotation);
    if (a == NULL) return JNI_FALSE;
    a->enabled = enabled;
    return JNI_TRUE;
}

GL(jboolean, EnableAnnotation)(JNIEnv *env, jobject self, jlong annotation) { return set_annotation(annotation, 1); }
GL(jboolean, DisableAnnotation)(JNIEnv *env, jobject self, jlong annotation) { return set_annotation(annotation, 0); }

static jboolean set_layer(jlong view, int layer, int off)
{
    View *v = find_view(view);
    if (v == NULL || layer < 0 || layer >= LAYERS) return JNI_FALSE;
    v->layerOff[layer] = off;
    return JNI_TRUE;
}

GL(jboolean, EnableAnnotationLayer)(JNIEnv *env, jobject self, jlong view, jint layer) { return set_layer(view, layer, 0); }
GL(jboolean, DisableAnnotationLayer)(JNIEnv *env, jobject self, jlong view, jint layer) { return set_layer(view, layer, 1); }
GL(void, ClearAnnotationLayer)(JNIEnv *env, jobject self, jlong view, jlong layer) { remove_view_annotations(view, layer, 0); }

static jboolean set_arrows(jlong view, int mask, int on)
{
    View *v = find_view(view);
    if (v == NULL) return JNI_FALSE;
    v->turnArrows = on ? v->turnArrows | mask : v->turnArrows & ~mask;
    return JNI_TRUE;
}

GL(jboolean, EnableTurnArrow)(JNIEnv *env, jobject self, jlong view, jint type) { return type >= 0 && type < 31 && set_arrows(view, 1 << type, 1); }
GL(jboolean, DisableTurnArrow)(JNIEnv *env, jobject self, jlong view, jint type) { return type >= 0 && type < 31 && set_arrows(view, 1 << type, 0); }
GL(jboolean, EnableAllTurnArrows)(JNIEnv *env, jobject self, jlong view) { return set_arrows(view, -1, 1); }
GL(jboolean, DisableAllTurnArrows)(JNIEnv *env, jobject self, jlong view) { return set_arrows(view, -1, 0); }

GL(jobject, GetClientSupport)(JNIEnv *env, jobject self)
{
    Engine *e = find_engine(engine_id(env, self));
    return e ? (*env)->NewLocalRef(env, e->support) : NULL;
}
