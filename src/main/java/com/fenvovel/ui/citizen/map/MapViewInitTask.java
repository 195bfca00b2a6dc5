package com.fenvovel.ui.citizen.map;

/**
 * <code>MapViewInitTask</code> initializes the map engine of the view and hands
 * it to the renderer.
 */
class MapViewInitTask implements Runnable {
	final CitizenMapView view;

	MapViewInitTask(CitizenMapView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Must run before setEngine, which receives the engine just obtained, possibly null.
		view.initMapEngine();
		((MapRenderer)view.listener2).setEngine(view.mapEngine);

	}
}
