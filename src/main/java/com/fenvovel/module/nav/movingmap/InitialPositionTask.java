/*
 * Writes a position to the map view and turns on the engine settings that ExitMapModeTask later
 * undoes. The integer coordinates go to engine double slots 1 and 2, bool 1 is set and rendering
 * mode 4 chosen, and the panel's adsEnabled flag decides whether the zoom is reset.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

///////////////////////////////////////////////////////////////////////////// 
 // class InitialPositionTask 
 ///////////////////////////////////////////////////////////////////////////// 

class InitialPositionTask implements java.lang.Runnable {

	 final MovingMapPanel view; 
	 final com.fenvovel.ui.citizen.map.MapController mapController;
	 final int lat;
	 final int lon;
 
	InitialPositionTask(MovingMapPanel p, com.fenvovel.ui.citizen.map.MapController mapController, int p_lat, int p_lon) {
		this.view = p; 
 		this.mapController = mapController;
 		
 		this.lat = p_lat;
 		this.lon = p_lon;
 	} 
 
	@Override
	public void run() { 			 			
		long implId = mapController.getViewId2();
		
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		// The integer coordinates are divided by 100000.0, so for example 3712345 is written as
		// 37.12345.
		engine.setDouble(implId, 1, lat/100000.0);
		engine.setDouble(implId, 2, lon/100000.0);
		engine.setBool(implId, 1, true);	
		engine.setRenderingMode(implId, 4);
		
		// Zoom 2.0 is applied only while adsEnabled is false, for example after ExitMapModeTask
		// cleared it. Later runs keep the current zoom.
		if (!view.adsEnabled) {
			engine.setZoomLevel(implId, 2.0F);
		}
		view.adsEnabled = true;
	} 
 
}
