/*
 * Runnable that fits the map to the owning page's route layers, reaching that page through the
 * TrafficReloadTask that created it.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class TrafficEngineRefreshTask implements Runnable{

	final TrafficReloadTask parent;
	TrafficEngineRefreshTask( TrafficReloadTask owder){
		super();
		
		parent=owder;
	}
	
	@Override
	public void run() {
		IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
		parent.owner.showRoutesRegion(mapEngine, parent.owner.layerKeys);
	}
	
}
