/*
 * Sets rendering mode 2 and interaction mode 2 on the current map view. Unlike CameraResetTask and
 * the interaction tasks, it leaves the transition time untouched and does not check the current
 * mode first.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class RenderModeTask 
 ///////////////////////////////////////////////////////////////////////////// 

class RenderModeTask implements java.lang.Runnable {

	 final MovingMapModel owner; 
 
	RenderModeTask(MovingMapModel owner) {
		this.owner = owner; 
 	} 
 
	@Override
	public void run() { 			 			
		long nId = MapController.getInstance().getViewId2();
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		engine.setRenderingMode(nId, 2);			
		engine.setInteractionMode(nId, 2);	
	} 
 
}
