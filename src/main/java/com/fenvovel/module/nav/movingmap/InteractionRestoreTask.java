/*
 * Runs the same guarded sequence as InteractionResetTask. If the current map view is not in
 * interaction mode 2, it switches to that mode under the quarter transition time and then sets the
 * full scale time back.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class InteractionRestoreTask 
 ///////////////////////////////////////////////////////////////////////////// 

class InteractionRestoreTask implements java.lang.Runnable {

	 final MovingMapPanel view; 
 
	InteractionRestoreTask(MovingMapPanel p) {
		this.view = p; 
 	} 
 
	@Override
	public void run() { 			 			
			long nId = MapController.getInstance().getViewId2();
			IMapEngine engine = MapEngineHolder.getInstance().getEngine();
			// The guard makes repeated runs harmless. Once the mode is 2, later runs neither
			// switch it nor touch the transition time.
			if (engine.getInteractionMode(nId) != 2) {		
				engine.setTransitionTime(nId, MapController.getInstance().getScaleQuarter());			 
				engine.setInteractionMode(nId, 2);
				engine.setTransitionTime(nId, MapController.getInstance().getScale());
			}
	} 
 
}
