/*
 * Sets the current map view to the fixed zoom MAP_CONST_A and writes -40.0 to engine double slot
 * 5. Before changing them, it saves the current zoom and the previous slot 5 value in the owner
 * model, where RestoreZoomTask can put them back.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class TiltZoomTask 
 ///////////////////////////////////////////////////////////////////////////// 

class TiltZoomTask implements java.lang.Runnable {

	 final MovingMapModel owner; 
 
	TiltZoomTask(MovingMapModel owner) {
		this.owner = owner; 
 	} 
 
	@Override
	public void run() { 			 			
 		// pendingReroute makes this run at most once until RestoreZoomTask clears it. The map
 		// changes only when the ITEM_ID_11 flag is set.
 		if(!owner.pendingReroute) {  
 			if(owner.getBoolean(MovingMapConstants.ITEM_ID_11)) {
 				owner.pendingReroute = true;  
				owner.defaultZoom = MapController.getInstance().getCurrentZoom();
		    	long nId = MapController.getInstance().getViewId2();
		    	IMapEngine engine = MapEngineHolder.getInstance().getEngine();

		    	engine.setZoomLevel(nId, MovingMapConstants.MAP_CONST_A);
		    	// getDouble has to run before the setDouble(-40.0) below. Otherwise lastDistance
		    	// would hold -40.0, and RestoreZoomTask could not bring back the earlier value.
		    	owner.lastDistance = engine.getDouble(nId, 5);
		    	engine.setTransitionTime(nId, MapController.getInstance().getScale());		    	
		    	engine.setDouble(nId, 5, -40.0);
			}
		}  
	} 
 
}
