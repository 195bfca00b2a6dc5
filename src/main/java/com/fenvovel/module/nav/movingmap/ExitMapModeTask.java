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
		// Undoes InitialPositionTask's bool 1 and rendering mode, and picks zoom C only when the
		// platform max count is exactly 2.
		engine.setBool(implId, 1, false);
		engine.setRenderingMode(implId, 2);

		if (((Platform)Platform.getInstance()).getMaxCount() == 2) {
			engine.setZoomLevel(implId, MovingMapConstants.MAP_CONST_C);
		} else {
			engine.setZoomLevel(implId, MovingMapConstants.MAP_CONST_B);
		}
		// Clearing adsEnabled lets the next InitialPositionTask apply zoom 2.0 again.
		view.adsEnabled = false;
	} 
 
}
