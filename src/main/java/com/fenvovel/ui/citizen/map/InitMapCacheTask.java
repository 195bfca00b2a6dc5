/*
 * Runnable that gives the engine the view's cache path and capped size, then marks the view's
 * cache as initialized; it does nothing when no path exists.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;

/**
 * <code>InitMapCacheTask</code> initializes the map cache of the engine.
 */
class InitMapCacheTask implements Runnable {
	final CitizenMapView view;

	InitMapCacheTask(CitizenMapView view) {
		this.view = view;
	}

	@Override
	public void run() {		
		String cachePath = view.getCachePath();
		if (cachePath != null) {
			Logger.log(0, getClass().getName(), "start init map cache in initMapCache(), cache path = " + cachePath );
			
			// getCachePath must run first, since it also sets view.cacheSize.
			view.mapEngine.initCache(view.cacheSize, cachePath);
			view.mapCacheInitialized = true;
			  
			Logger.log(0, getClass().getName(), "finish map cache in initMapCache()");
		}
	}
}
