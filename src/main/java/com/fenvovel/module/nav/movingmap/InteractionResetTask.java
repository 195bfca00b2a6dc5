/*
 * Brings the current map view to interaction mode 2, but only when it is in some other mode. The
 * switch is made while the transition time is MapController's quarter value, and the full scale
 * value is set again afterwards.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class InteractionResetTask 
 ///////////////////////////////////////////////////////////////////////////// 

class InteractionResetTask implements java.lang.Runnable {

	 final MovingMapPanel view; 
 
	InteractionResetTask(MovingMapPanel p) {
		this.view = p; 
 	} 
 
	@Override
	public void run() { 			 			
		long nId = MapController.getInstance().getViewId2();
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		// When the mode is already 2, no engine call is made, so the transition time left by
		// earlier calls stays as it was.
		if (engine.getInteractionMode(nId) != 2) {			
			engine.setTransitionTime(nId, MapController.getInstance().getScaleQuarter());					
			engine.setInteractionMode(nId, 2);			
			engine.setTransitionTime(nId, MapController.getInstance().getScale());
		}
	} 
 
}
