/*
 * Declares native map-client methods on an instance whose only Java state is nativeId, along with
 * int code constants for cache policies and on-road states. The private constructor keeps other
 * Java code from creating instances. No method has a Java body, so Java applies no argument checks
 * or call-order rules.
 */
package com.fenvovel.app.android.jni;

public class TnMapClientSupportJNI{
	/**
	 * Conflict codes 0 to 2; Java never validates them, so CacheSetConflictPolicy receives any int
	 * as given.
	 */
	public static final int eConflictPolicy_UseOld = 0;
	public static final int eConflictPolicy_UseNewIfExpired = 1;
	public static final int eConflictPolicy_UseNew = 2;
	
	public static final int eEvictionPolicy_NoEviction = 0;
	public static final int eEvictionPolicy_Expired = 1;
	public static final int eEvictionPolicy_LRU = 2;
	public static final int eEvictionPolicy_ExpiredLRU = 3;
	
	public static final int eAccessPolicy_AskServerIfModifiedWhenStale = 0;
	public static final int eAccessPolicy_AskServerIfModified = 1;      
	public static final int eAccessPolicy_LoadIfStale = 2;			  
	public static final int eAccessPolicy_LoadIfNotCached = 3;          
	public static final int eAccessPolicy_Ignore = 4;				  
	
	public static final int eStoragePolicy_NotStored = 0;
	public static final int eStoragePolicy_SessionDuration = 1;
	public static final int eStoragePolicy_Permanent = 2;
	
	/**
	 * On-road codes run from -1 to 2, and -1 is the only negative one.
	 */
	public static final int eOnRoadState_InvalidThreshold = -1;
	public static final int eOnRoadState_No = 0;
	public static final int eOnRoadState_Yes = 1;
	public static final int eOnRoadState_DontKnow = 2;

	// handle of the native peer
	private long nativeId;
	/**
	 * Nothing in this class reads nativeId after this assignment.
	 */
	private TnMapClientSupportJNI(long clientSupportId) {
		nativeId = clientSupportId;
	}	
	
	public native boolean CacheCreate(final String cacheName);
	public native void    CacheRemove();
	public native void    CacheSetAccessPolicy(int accessPolicy);
	
	public native void    CacheSetCapacityBytes(long capacity);
	public native void    CacheSetCapacityObjects(int capacity);
	public native void    CacheSetConflictPolicy(int conflictPolicy);
	public native void    CacheSetEvictionPolicy(int evictionPolicy);
	public native void    CacheSetStoragePolicy(int storagePolicy);
	
	public native int     IsOnRoad(double latitude, double longitude, int []optNavigationStates );
	
	public native void    PreloaderCreate();
	public native void    PreloaderNotifyNewRoutes();
	public native void    PreloaderSetEngineState(GLEngineJNI$EngineState engineState);
	public native void    PreloaderSetStrategyAlongAllRoutes();
	public native void    PreloaderSetStrategyAlongRoute(final String routeHandle);
	public native void    PreloaderSetStrategyRadiusFromCar(int radiusInMeters);
	public native void    PreloaderStart();
	public native void    PreloaderStop();
	
	public native void    Pump();
	
	public native void    SetCServerCredentials(TnMapClientSupportJNI$Credentials cred);
	public native void    SetCServerHost(TnMapClientSupportJNI$ServerDesc server);
	/**
	 * Takes both objects in one call, the pair that setCServerHostAndCredentials builds.
	 */
	public native void    SetCServerHostAndCredentials(TnMapClientSupportJNI$ServerDesc server, TnMapClientSupportJNI$Credentials cred);
	
	public native void    SetRasterTileAerialEnabled(boolean enabled);
	public native void    SetRasterTileAerialWithLabelsEnabled(boolean enabled);
	public native void    SetRasterTileRoadEnabled(boolean enabled);
	
	public native void    SetResourcePath(final String resourcePath);
	
	public native void    SetRouteAddPoint(double latitude, double longitude, double heightAboveSea);
	public native void    SetRouteClear();
	public native void    SetRouteNewEdge();
	/**
	 * These overloads take one, two or three handle strings, and each JniTnMapClientSupport
	 * overload forwards to the one with the same count.
	 */
	public native void    SetRouteNewRoute(final String routeHandle);
	public native void    SetRouteNewRoute(final String routeHandle, final String routeHandleWithCap);
	public native void    SetRouteNewRoute(final String routeHandle, final String routeCapHandle, final String routeDataHandle);
	public native void    SetRouteNewSegment();
	
	public native void    SetTrafficCredentials(TnMapClientSupportJNI$Credentials cred);
	public native void    SetTrafficDataBaseURL(final String url);	
	
	public native void    SetVectorDataBaseURL(final String url);	
   
}
