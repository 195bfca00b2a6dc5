/*
 * Sets the compass view's mode to 4 first, so the day/night preference and the engine rendering
 * mode both get that value; CompassView posts it on a tap in mode 2.
 */
package com.fenvovel.module.nav;

import com.fenvovel.map.MapEngineHolder;

class Switch3DModeTask implements Runnable {
	
	final CompassView owner;

	Switch3DModeTask(CompassView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.mode = 4;
		owner.mapView.setDayNightPreference(owner.mode);
		MapEngineHolder.getInstance().getEngine().setRenderingMode(owner.mapView.getViewId2(), owner.mode);
		
	}
}
