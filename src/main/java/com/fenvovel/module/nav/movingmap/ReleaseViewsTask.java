/*
 * Cancels and drops the panel's route, traffic and bottom transition widgets, in that order. Each
 * field is read into a local first, then cancelWipe is called on it and the field set to null, so
 * a second run finds only nulls and does nothing.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.TransitionWidget;

///////////////////////////////////////////////////////////////////////////// 
 // class ReleaseViewsTask 
 ///////////////////////////////////////////////////////////////////////////// 

class ReleaseViewsTask implements java.lang.Runnable { 

	 final MovingMapPanel view; 
 
	ReleaseViewsTask(MovingMapPanel p) {
		this.view = p; 
 	} 
 
	@Override
	public void run() { 			 			
    	 	// stop previous views, if any
    	 	TransitionWidget tBuffer = view.bottomPanel;
    	 	TransitionWidget rBuffer = view.routePanel;
    	 	TransitionWidget sBuffer = view.trafficPanel;

    	 	// A missing panel is skipped without affecting the other two.
    	 	if (rBuffer != null) {
    	 		rBuffer.cancelWipe();
    	 		view.routePanel = null;
        }
    	 	if (sBuffer != null) {
        		sBuffer.cancelWipe();
        		view.trafficPanel = null;
        }
    	 	if (tBuffer != null) {
        		tBuffer.cancelWipe();        	        	
        	 	view.bottomPanel=null;
        }  
	} 
 
}
