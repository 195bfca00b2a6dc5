package com.fenvovel.ui.citizen.map;

/**
 * <code>ApplyMapSettingsTask</code> applies the map settings to the engine.
 */
class ApplyMapSettingsTask implements Runnable {
	final CitizenMapView view; 

	ApplyMapSettingsTask(CitizenMapView view) {
		this.view = view;
	}

	@Override
	public void run() {		
		// configureMapEngine dereferences mapEngine, so the engine must already be set.
		view.configureMapEngine();
	}
}
