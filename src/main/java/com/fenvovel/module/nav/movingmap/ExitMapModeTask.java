/*
 * Takes the map view, identified through the given MapController, out of the setup that
 * InitialPositionTask creates. It resets engine state on that view, picks a zoom level from the
 * platform's max count, and finally clears the panel's adsEnabled flag.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Platform;

///////////////////////////////////////////////////////////////////////////// 
 // class ExitMapModeTask 
 ///////////////////////////////////////////////////////////////////////////// 

class ExitMapModeTask implements java.lang.Runnable {

	 final MovingMapPanel view; 
	 final com.fenvovel.ui.citizen.map.MapController mapController;
 
	ExitMapModeTask(MovingMapPanel p, com.fenvovel.ui.citizen.map.MapController mapController) {
		this.view = p; 
 		this.mapController = mapController;
 	} 
 
	@Override
	public void run() { 			 			
		long implId = mapController.getViewId2();
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		// Undoes InitialPositionTask's bool 1 and rendering mode, and picks the alternate zoom
		// only when the platform max count is exactly 2.
		engine.setBool(implId, 1, false);
		engine.setRenderingMode(implId, 2);

		if (((Platform)Platform.getInstance()).getMaxCount() == 2) {
			engine.setZoomLevel(implId, MovingMapConstants.ALTERNATE_ZOOM_LEVEL);
		} else {
			engine.setZoomLevel(implId, MovingMapConstants.DEFAULT_ZOOM_LEVEL);
		}
		// Clearing adsEnabled means the next InitialPositionTask sets zoom 2.0 again, because that
		// task applies the zoom only while the flag is false.
		view.adsEnabled = false;
	} 
 
}
