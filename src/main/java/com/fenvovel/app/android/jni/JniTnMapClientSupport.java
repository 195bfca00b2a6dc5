/*
 * Implements MapEngineControl by forwarding each call to one TnMapClientSupportJNI object supplied
 * at construction, which is the only state this adapter holds. Most methods pass their arguments
 * straight through with no checks or conversion, and any return value comes back unchanged from
 * the native call. The server and credential methods first copy fields from MapDataConfig and
 * TrafficCredentials into new TnMapClientSupportJNI$ServerDesc and
 * TnMapClientSupportJNI$Credentials objects. The preloader engine-state method first rebuilds a
 * GLEngineJNI$EngineState before handing it on.
 */
package com.fenvovel.app.android.jni;

import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.map.MapDataConfig;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.TrafficCredentials;

public class JniTnMapClientSupport implements MapEngineControl
{
	/**
	 * Set once by the constructor and never reassigned; if null is passed in, every forwarding
	 * method throws NullPointerException.
	 */
	private TnMapClientSupportJNI mapClientSupport = null;	
	
	public JniTnMapClientSupport(TnMapClientSupportJNI client)
	{
		mapClientSupport = client;
	}
	
    /**
     * The boolean comes straight from the native call, and no Java-side state records whether a
     * cache exists.
     */
    @Override
    public boolean cacheCreate(final String cacheName) {
    	return mapClientSupport.CacheCreate(cacheName);
    }
    public void cacheRemove() {
    	mapClientSupport.CacheRemove();
    }

    /**
     * The int goes through with no range check; TnMapClientSupportJNI names the access codes 0 to
     * 4 as eAccessPolicy_ constants.
     */
    public void cacheSetAccessPolicy(int accessPolicy) {
    	mapClientSupport.CacheSetAccessPolicy(accessPolicy);
    }
    @Override
    public void cacheSetCapacityBytes(long capacity) {
    	mapClientSupport.CacheSetCapacityBytes(capacity);
    }
    public void cacheSetCapacityObjects(int capacity) {
    	mapClientSupport.CacheSetCapacityObjects(capacity);
    }
    /**
     * Passed unchecked; the named conflict codes are eConflictPolicy_ 0 to 2.
     */
    public void cacheSetConflictPolicy(int conflictPolicy) {
    	mapClientSupport.CacheSetConflictPolicy(conflictPolicy);
    }
    /**
     * Passed unchecked; the named eviction codes are eEvictionPolicy_ 0 to 3.
     */
    @Override
    public void cacheSetEvictionPolicy(int evictionPolicy) {
    	mapClientSupport.CacheSetEvictionPolicy(evictionPolicy);
    }
    /**
     * Passed unchecked; the named storage codes are eStoragePolicy_ 0 to 2.
     */
    public void cacheSetStoragePolicy(int storagePolicy) {
    	mapClientSupport.CacheSetStoragePolicy(storagePolicy);
    }

    /**
     * The caller's navigationStates array reference goes to the native side as is, and the int
     * result is returned without interpretation.
     */
    public int isOnRoad(double latitude, double longitude, int[] navigationStates) {
    	return mapClientSupport.IsOnRoad(latitude, longitude, navigationStates);
    }
	
    @Override
    public void preloaderCreate() {
    	mapClientSupport.PreloaderCreate();
    }
    @Override
    public void preloaderNotifyNewRoutes() {
    	mapClientSupport.PreloaderNotifyNewRoutes();
    }
    @Override
    public void preloaderSetEngineState(GLEngineJNI$EngineState engineState) {
    	// Builds a separate EngineState from every field of the caller's object, so the native
    	// call receives a new object rather than engineState itself. A null argument throws
    	// NullPointerException at the first field read. A field added to EngineState must also be
    	// passed here, or the new object will not carry the caller's value.
    	GLEngineJNI$EngineState internalEngineState = new GLEngineJNI$EngineState(engineState.cameraLatitude, 
    													engineState.cameraLongitude,
    													engineState.cameraHeading,
    													engineState.cameraHeight,
    													engineState.cameraFieldOfView,
    													engineState.cameraDeclination,
    													engineState.carLatitude,
    													engineState.carLongitude,
    													engineState.carHeading,
    													engineState.zoomLevel,
    													engineState.dataZoomLevel,
    													engineState.interactionMode,
    													engineState.renderMode,
    													engineState.isAnimating,
    													engineState.tilesOnScreen,
    													engineState.tilesWithEdgesLoaded,
    													engineState.tilesWithPolygonsLoaded,
    													engineState.tilesWithTextLoaded,
    													engineState.tilesWithAnnotationsLoaded,
    													engineState.tilesWithLandmarksLoaded,
    													engineState.tilesWithTrafficLoaded,
    													engineState.totalGPUFootprint,
    													engineState.totalGPUTextureFootprint,
    													engineState.totalGPUVboFootprint,
    													engineState.updated);
    	mapClientSupport.PreloaderSetEngineState(internalEngineState);
    }
    public void preloaderSetStrategyAlongAllRoutes() {
    	mapClientSupport.PreloaderSetStrategyAlongAllRoutes();
    }
    public void preloaderSetStrategyAlongRoute(final String routeHandle) {
    	mapClientSupport.PreloaderSetStrategyAlongRoute(routeHandle);
    }
    /**
     * The radius is not checked, so zero or negative values reach the native side as given.
     */
    public void preloaderSetStrategyRadiusFromCar(int radiusInMeters) {
    	mapClientSupport.PreloaderSetStrategyRadiusFromCar(radiusInMeters);
    }
    @Override
    public void preloaderStart() {
    	mapClientSupport.PreloaderStart();
    }
    @Override
    public void preloaderStop() {
    	mapClientSupport.PreloaderStop();
    }
			
    public void pump() {
    	mapClientSupport.Pump();
    }
	
    /**
     * Fills hostname from resourcePath, longPort from trafficDataBaseUrl and shortPort from
     * vectorDataBaseUrl. setCServerHostAndCredentials repeats this mapping, so a change here must
     * be made there too.
     */
    public void setCServerHost(MapDataConfig config) {
    	TnMapClientSupportJNI$ServerDesc desc = new TnMapClientSupportJNI$ServerDesc();
    	
    	desc.hostname = config.resourcePath;
    	desc.longPort = config.trafficDataBaseUrl;
    	desc.shortPort = config.vectorDataBaseUrl;
    	mapClientSupport.SetCServerHost(desc);
    	
    }
    public void setCServerHostAndCredentials(MapDataConfig config, TrafficCredentials credentials) {
    	TnMapClientSupportJNI$ServerDesc desc = new TnMapClientSupportJNI$ServerDesc();
        desc.hostname = config.resourcePath;
        desc.longPort = config.trafficDataBaseUrl;
        desc.shortPort = config.vectorDataBaseUrl;

        // Copies all sixteen credential fields one to one, the same mapping setTrafficCredentials
        // uses. A field added to both types must be copied in both methods, or the native side
        // receives null for it.
        TnMapClientSupportJNI$Credentials cred = new TnMapClientSupportJNI$Credentials();
        cred.phoneNumber = credentials.phoneNumber;
        cred.pin = credentials.pin;
        cred.userId = credentials.userId;
        cred.carrier = credentials.carrier;
        cred.platform = credentials.platform;
        cred.version = credentials.version;
        cred.device = credentials.device;
        cred.buildNumber = credentials.buildNumber;
        cred.gpsType = credentials.gpsType;
        cred.productType = credentials.productType;
        cred.audioLevel = credentials.audioLevel;
        cred.audioLanguage = credentials.audioLanguage;
        cred.iconMode = credentials.iconMode;
        cred.units = credentials.units;
        cred.prefLocale = credentials.prefLocale;
        cred.prefRegion = credentials.prefRegion;
        mapClientSupport.SetCServerHostAndCredentials(desc, cred);
    }
    public void setLandmarkDataBaseURL(final String url){
    	
    }
    @Override
    public void setRasterTileAerialEnabled(boolean enabled) {
    	mapClientSupport.SetRasterTileAerialEnabled(enabled);
    }
    public void setRasterTileAerialWithLabelsEnabled(boolean enabled) {
    	mapClientSupport.SetRasterTileAerialWithLabelsEnabled(enabled);
    }
    public void setRasterTileRoadEnabled(boolean enabled) {
    	mapClientSupport.SetRasterTileRoadEnabled(enabled);
    }
    @Override
    public void setResourcePath(final String resourcePath) {
    	mapClientSupport.SetResourcePath(resourcePath);
    }
    @Override
    public void setRouteAddPoint(double latitude, double longitude, double heightAboveSea) {
    	mapClientSupport.SetRouteAddPoint(latitude, longitude, heightAboveSea);
    }
    @Override
    public void setRouteClear() {
    	mapClientSupport.SetRouteClear();
    }
    @Override
    public void setRouteNewEdge() {
    	mapClientSupport.SetRouteNewEdge();
    }
    @Override
    public void setRouteNewRoute(final String routeHandle) {
    	mapClientSupport.SetRouteNewRoute(routeHandle);
    }
    @Override
    public void setRouteNewRoute(final String routeHandle, final String routeHandleWithCap) {
    	mapClientSupport.SetRouteNewRoute(routeHandle, routeHandleWithCap);
    }
    public void setRouteNewRoute(final String routeHandle, final String routeCapHandle, final String routeDataHandle) {
    	mapClientSupport.SetRouteNewRoute(routeHandle, routeCapHandle, routeDataHandle);
    }
    @Override
    public void setRouteNewSegment() {
    	mapClientSupport.SetRouteNewSegment();
    }
	
    @Override
    public void setTrafficCredentials(TrafficCredentials credentials) {
    	// A fresh Credentials is built on each call, so nothing from an earlier call carries over.
    	// A null argument throws NullPointerException before any native call is made.
    	TnMapClientSupportJNI$Credentials cred = new TnMapClientSupportJNI$Credentials();
    	cred.phoneNumber = credentials.phoneNumber;
    	cred.pin = credentials.pin;
    	cred.userId = credentials.userId;
    	cred.carrier = credentials.carrier;
    	cred.platform = credentials.platform;
    	cred.version = credentials.version;
    	cred.device = credentials.device;
    	cred.buildNumber = credentials.buildNumber;
    	cred.gpsType = credentials.gpsType;
    	cred.productType = credentials.productType;
    	cred.audioLevel = credentials.audioLevel;
    	cred.audioLanguage = credentials.audioLanguage;
    	cred.iconMode = credentials.iconMode;
    	cred.units = credentials.units;
    	cred.prefLocale = credentials.prefLocale;
    	cred.prefRegion = credentials.prefRegion;
    	mapClientSupport.SetTrafficCredentials(cred);
    }
    @Override
    public void setTrafficDataBaseURL(final String url) {
    	mapClientSupport.SetTrafficDataBaseURL(url);
    }	
	
    @Override
    public void setVectorDataBaseURL(final String url) {
    	mapClientSupport.SetVectorDataBaseURL(url);
    }
}
