/*
 * Runs on the map's queue and switches the view to interaction mode 2 with a quarter-scale
 * transition time, then sets the transition time back to the full scale.
 */
package com.fenvovel.module.nav;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class MapTransitionTask implements Runnable {
	
	final MapIconView owner;

	MapTransitionTask(MapIconView owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		long viewId = owner.screen.getViewId2();
		IMapEngine e = MapEngineHolder.getInstance().getEngine();
		e.setTransitionTime(viewId, owner.screen.getScaleQuarter());
		e.setInteractionMode(viewId, 2);
		e.setTransitionTime(viewId, owner.screen.getScale());
	}
}
