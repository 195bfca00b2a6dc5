/*
 * Undoes what TiltZoomTask changed, but only while pendingReroute shows those changes are in
 * effect. It puts back the zoom level and the engine double slot 5 value that TiltZoomTask saved
 * in the owner model, and sets the full scale transition time.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

///////////////////////////////////////////////////////////////////////////// 
 // class RestoreZoomTask 
 ///////////////////////////////////////////////////////////////////////////// 

class RestoreZoomTask implements java.lang.Runnable {

	 final MovingMapModel owner; 
 
	RestoreZoomTask(MovingMapModel owner) {
		this.owner = owner; 
 	} 
	
		@Override
		public void run() { 			 			
    	// When the flag is not set, the run does nothing. Clearing it at the end lets the next
    	// TiltZoomTask save and change the values again.
    	if(owner.pendingReroute) {
	    	long nId = MapController.getInstance().getViewId2();
	    	IMapEngine engine = MapEngineHolder.getInstance().getEngine();

	    	engine.setZoomLevel(nId, owner.defaultZoom);
	    	engine.setTransitionTime(nId, MapController.getInstance().getScale());	    	
	    	engine.setDouble(nId, 5, owner.lastDistance);
	    	owner.pendingReroute = false;
    	}
    }
 
}
