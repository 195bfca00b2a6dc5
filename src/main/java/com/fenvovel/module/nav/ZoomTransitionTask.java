/*
 * A Runnable posted after a zoom tap. When it runs, it passes MapController's current view id and
 * scale to the map engine's setTransitionTime.
 */
package com.fenvovel.module.nav;

import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class ZoomTransitionTask implements Runnable{
	final ZoomControl owner;
	
	ZoomTransitionTask(ZoomControl zoomControl){
		owner = zoomControl;
	}

	@Override
	public void run(){
	    long id = MapController.getInstance().getViewId2();
	    float scale = MapController.getInstance().getScale();
		MapEngineHolder.getInstance().getEngine().setTransitionTime(
		        id, scale);
	}	
}
