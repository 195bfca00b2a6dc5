/*
 * Declares what a map engine exposes to its callers. It sets the resource path, the vector and
 * traffic data URLs and the traffic credentials, and toggles aerial raster tiles. It drives a
 * preloader through create, engine state, start, new-route notice and stop. It builds routes from
 * route, segment, edge and point calls, and it creates and tunes a disk cache.
 */
package com.fenvovel.map;

import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;

public interface MapEngineControl{
	public void setResourcePath(String toolkitDataPath);
	public void setVectorDataBaseURL(String vectorDataBaseUrl);
	public void setTrafficDataBaseURL(String trafficDataBaseURL);
	public void setTrafficCredentials(TrafficCredentials results);
	
	void setRasterTileAerialEnabled(boolean rasterTileAerialEnabled);
	
	public void preloaderCreate();
	public void preloaderSetEngineState(GLEngineJNI$EngineState engineState);
	public void preloaderStart();
	public void preloaderNotifyNewRoutes();
	public void preloaderStop();
	
	public void setRouteClear();
	public void setRouteNewRoute(String routeID);
	public void setRouteNewRoute(String routeID, String routeType);
	public void setRouteNewSegment();
	public void setRouteAddPoint(double latitude, double longitude, double altitude);
	public void setRouteNewEdge();

	public boolean cacheCreate(String cacheDirectory);
	public void cacheSetCapacityBytes(long capacityBytes);
	public void cacheSetEvictionPolicy(int evictPolicy);
}
