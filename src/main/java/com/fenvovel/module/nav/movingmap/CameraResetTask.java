/*
 * Runs three map engine steps, in order, on the current map view: set the transition time to
 * MapController's quarter value, set interaction mode 2, then set the transition time to the full
 * scale value.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class CameraResetTask 
 ///////////////////////////////////////////////////////////////////////////// 

class CameraResetTask implements java.lang.Runnable {

	 final MovingMapModel owner; 
 
	CameraResetTask(MovingMapModel owner) {
		this.owner = owner; 
 	} 
 
	@Override
	public void run() { 			 			
		long nId = MapController.getInstance().getViewId2();
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		// The mode change is made while the quarter time is in effect, and the full scale time is
		// set only after it, so the full value is what later engine calls find.
		engine.setTransitionTime(nId, MapController.getInstance().getScaleQuarter());					
		engine.setInteractionMode(nId, 2);			
		engine.setTransitionTime(nId, MapController.getInstance().getScale());		
	} 
 
}
