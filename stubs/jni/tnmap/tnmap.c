/*
 * Stand-in for the native map client support (tile cache, preloader, server settings and routes)
 * behind com.fenvovel.app.android.jni.TnMapClientSupportJNI, part of the stand-in map engine
 * library GLEngineJNI (a renderer, which is not rebuilt; see ../glengine/glengine.c, which
 * creates the objects). It keeps the settings the Java side makes and the routes it hands over;
 * nothing is fetched, cached or preloaded. Without road data IsOnRoad knows only the routes.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define TN(type, name) JNIEXPORT type JNICALL Java_com_fenvovel_app_android_jni_TnMapClientSupportJNI_##name
#define MAX_SUPPORTS 8
#define MAX_ROUTES 16
#define MAX_POINTS 8192
#define TEXT 256
#define ON_ROUTE_METERS 30.0

typedef struct { char name[TEXT]; int count; double lat[MAX_POINTS], lon[MAX_POINTS]; } Route;
typedef struct {
    jlong id;
    int cacheCreated, accessPolicy, conflictPolicy, evictionPolicy, storagePolicy, capacityObjects;
    jlong capacityBytes;
    int preloaderCreated, preloaderRunning, strategyRadius;
    char cacheName[TEXT], strategyRoute[TEXT], resourcePath[TEXT], trafficUrl[TEXT], vectorUrl[TEXT];
    char host[3][TEXT], credentials[16][TEXT], trafficCredentials[16][TEXT];
    double cameraLat, cameraLon;
    float zoom;
    jboolean aerial, aerialWithLabels, road;
    int routeCount;
    Route *routes[MAX_ROUTES];
} Support;

static Support supports[MAX_SUPPORTS];
static const char *hostFields[3] = { "hostname", "shortPort", "longPort" };
static const char *credentialFields[16] = { "phoneNumber", "pin", "userId", "carrier", "platform", "version", "device", "buildNumber",
        "gpsType", "productType", "audioLevel", "audioLanguage", "iconMode", "units", "prefLocale", "prefRegion" };

void gl_copy_string(JNIEnv *env, jstring s, char *out, size_t size);

static Support *find_support(jlong id)
{
    for (int i = 0; i < MAX_SUPPORTS; i++) if (supports[i].id == id) return &supports[i];
    for (int i = 0; i < MAX_SUPPORTS; i++) if (supports[i].id == 0) { supports[i].id = id; return &supports[i]; }
    return &supports[0];
}

static Support *self_support(JNIEnv *env, jobject self)
{
    return find_support((*env)->GetLongField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeId", "J")));
}

static void copy_fields(JNIEnv *env, jobject from, const char **names, int count, char out[][TEXT])
{
    for (int i = 0; i < count; i++) {
        jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, from), names[i], "Ljava/lang/String;");
        gl_copy_string(env, (jstring) (*env)->GetObjectField(env, from, f), out[i], TEXT);
    }
}

static Route *find_route(Support *s, const char *name)
{
    for (int i = 0; i < s->routeCount; i++) if (strcmp(s->routes[i]->name, name) == 0) return s->routes[i];
    return NULL;
}

/* bounding box {latMin, lonMin, latMax, lonMax} of a route of the support; 0 if it has no points */
int tnmap_route_box(jlong support, const char *name, double box[4])
{
    Route *r = find_route(find_support(support), name);
    if (r == NULL || r->count == 0) return 0;
    box[0] = box[2] = r->lat[0], box[1] = box[3] = r->lon[0];
    for (int i = 1; i < r->count; i++) {
        box[0] = fmin(box[0], r->lat[i]), box[1] = fmin(box[1], r->lon[i]);
        box[2] = fmax(box[2], r->lat[i]), box[3] = fmax(box[3], r->lon[i]);
    }
    return 1;
}

TN(jboolean, CacheCreate)(JNIEnv *env, jobject self, jstring name)
{
    Support *s = self_support(env, self);
    gl_copy_string(env, name, s->cacheName, TEXT);
    return s->cacheCreated = name != NULL;
}

TN(void, CacheRemove)(JNIEnv *env, jobject self) { self_support(env, self)->cacheCreated = 0; }
TN(void, CacheSetAccessPolicy)(JNIEnv *env, jobject self, jint policy) { self_support(env, self)->accessPolicy = policy; }
TN(void, CacheSetCapacityBytes)(JNIEnv *env, jobject self, jlong capacity) { self_support(env, self)->capacityBytes = capacity; }
TN(void, CacheSetCapacityObjects)(JNIEnv *env, jobject self, jint capacity) { self_support(env, self)->capacityObjects = capacity; }
TN(void, CacheSetConflictPolicy)(JNIEnv *env, jobject self, jint policy) { self_support(env, self)->conflictPolicy = policy; }
TN(void, CacheSetEvictionPolicy)(JNIEnv *env, jobject self, jint policy) { self_support(env, self)->evictionPolicy = policy; }
TN(void, CacheSetStoragePolicy)(JNIEnv *env, jobject self, jint policy) { self_support(env, self)->storagePolicy = policy; }

/* Yes within ON_ROUTE_METERS of a route's points, else DontKnow */
TN(jint, IsOnRoad)(JNIEnv *env, jobject self, jdouble lat, jdouble lon, jintArray states)
{
    Support *s = self_support(env, self);
    double metersPerDegree = 111320.0, scale = cos(lat * M_PI / 180.0);
    for (int i = 0; i < s->routeCount; i++)
        for (int j = 0; j < s->routes[i]->count; j++)
            if (hypot(s->routes[i]->lat[j] - lat, (s->routes[i]->lon[j] - lon) * scale) * metersPerDegree <= ON_ROUTE_METERS) return 1;
    return 2;
}

TN(void, PreloaderCreate)(JNIEnv *env, jobject self) { self_support(env, self)->preloaderCreated = 1; }
TN(void, PreloaderNotifyNewRoutes)(JNIEnv *env, jobject self) {}

TN(void, PreloaderSetEngineState)(JNIEnv *env, jobject self, jobject state)
{
    Support *s = self_support(env, self);
    jclass cls = (*env)->GetObjectClass(env, state);
    s->cameraLat = (*env)->GetDoubleField(env, state, (*env)->GetFieldID(env, cls, "cameraLatitude", "D"));
    s->cameraLon = (*env)->GetDoubleField(env, state, (*env)->GetFieldID(env, cls, "cameraLongitude", "D"));
    s->zoom = (*env)->GetFloatField(env, state, (*env)->GetFieldID(env, cls, "zoomLevel", "F"));
}

TN(void, PreloaderSetStrategyAlongAllRoutes)(JNIEnv *env, jobject self)
{
    Support *s = self_support(env, self);
    s->strategyRoute[0] = 0, s->strategyRadius = 0;
}

TN(void, PreloaderSetStrategyAlongRoute)(JNIEnv *env, jobject self, jstring route)
{
    Support *s = self_support(env, self);
    gl_copy_string(env, route, s->strategyRoute, TEXT);
    s->strategyRadius = 0;
}

TN(void, PreloaderSetStrategyRadiusFromCar)(JNIEnv *env, jobject self, jint meters)
{
    Support *s = self_support(env, self);
    s->strategyRoute[0] = 0, s->strategyRadius = meters;
}

TN(void, PreloaderStart)(JNIEnv *env, jobject self) { Support *s = self_support(env, self); s->preloaderRunning = s->preloaderCreated; }
TN(void, PreloaderStop)(JNIEnv *env, jobject self) { self_support(env, self)->preloaderRunning = 0; }
TN(void, Pump)(JNIEnv *env, jobject self) {}

TN(void, SetCServerCredentials)(JNIEnv *env, jobject self, jobject cred) { copy_fields(env, cred, credentialFields, 16, self_support(env, self)->credentials); }
TN(void, SetCServerHost)(JNIEnv *env, jobject self, jobject server) { copy_fields(env, server, hostFields, 3, self_support(env, self)->host); }

TN(void, SetCServerHostAndCredentials)(JNIEnv *env, jobject self, jobject server, jobject cred)
{
    Support *s = self_support(env, self);
    copy_fields(env, server, hostFields, 3, s->host);
    copy_fields(env, cred, credentialFields, 16, s->credentials);
}

TN(void, SetTrafficCredentials)(JNIEnv *env, jobject self, jobject cred) { copy_fields(env, cred, credentialFields, 16, self_support(env, self)->trafficCredentials); }
TN(void, SetRasterTileAerialEnabled)(JNIEnv *env, jobject self, jboolean on) { self_support(env, self)->aerial = on; }
TN(void, SetRasterTileAerialWithLabelsEnabled)(JNIEnv *env, jobject self, jboolean on) { self_support(env, self)->aerialWithLabels = on; }
TN(void, SetRasterTileRoadEnabled)(JNIEnv *env, jobject self, jboolean on) { self_support(env, self)->road = on; }
TN(void, SetResourcePath)(JNIEnv *env, jobject self, jstring path) { gl_copy_string(env, path, self_support(env, self)->resourcePath, TEXT); }
TN(void, SetTrafficDataBaseURL)(JNIEnv *env, jobject self, jstring url) { gl_copy_string(env, url, self_support(env, self)->trafficUrl, TEXT); }
TN(void, SetVectorDataBaseURL)(JNIEnv *env, jobject self, jstring url) { gl_copy_string(env, url, self_support(env, self)->vectorUrl, TEXT); }

/* points go to the route begun last; segments and edges only continue it */
TN(void, SetRouteAddPoint)(JNIEnv *env, jobject self, jdouble lat, jdouble lon, jdouble height)
{
    Support *s = self_support(env, self);
    Route *r = s->routeCount ? s->routes[s->routeCount - 1] : NULL;
    if (r == NULL || r->count == MAX_POINTS) return;
    r->lat[r->count] = lat, r->lon[r->count++] = lon;
}

TN(void, SetRouteClear)(JNIEnv *env, jobject self)
{
    Support *s = self_support(env, self);
    while (s->routeCount) free(s->routes[--s->routeCount]);
}

TN(void, SetRouteNewEdge)(JNIEnv *env, jobject self) {}
TN(void, SetRouteNewSegment)(JNIEnv *env, jobject self) {}

/* a route of the same handle is replaced */
TN(void, SetRouteNewRoute__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring handle)
{
    Support *s = self_support(env, self);
    char name[TEXT];
    gl_copy_string(env, handle, name, TEXT);
    Route *old = find_route(s, name);
    for (int i = 0; old && i < s->routeCount; i++)
        if (s->routes[i] == old) { memmove(&s->routes[i], &s->routes[i + 1], (--s->routeCount - i) * sizeof old); free(old); }
    if (s->routeCount == MAX_ROUTES) return;
    Route *r = calloc(1, sizeof *r);
    strcpy(r->name, name);
    s->routes[s->routeCount++] = r;
}

TN(void, SetRouteNewRoute__Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring handle, jstring cap)
{
    Java_com_fenvovel_app_android_jni_TnMapClientSupportJNI_SetRouteNewRoute__Ljava_lang_String_2(env, self, handle);
}

TN(void, SetRouteNewRoute__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring handle, jstring cap, jstring data)
{
    Java_com_fenvovel_app_android_jni_TnMapClientSupportJNI_SetRouteNewRoute__Ljava_lang_String_2(env, self, handle);
}
