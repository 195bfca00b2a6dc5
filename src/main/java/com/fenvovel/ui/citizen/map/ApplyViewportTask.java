/*
 * Runnable that asks the shared MapController to set the zoom level one below the stored level,
 * around the stored screen point; for example, a stored 13 sets 12.
 */
package com.fenvovel.ui.citizen.map;

/**
 * <code>ApplyViewportTask</code> sets the zoom level around a screen point.
 */
class ApplyViewportTask implements Runnable {
	final CitizenMapView view;
	final int zoomLevel;
	final int centerX, centerY;

	ApplyViewportTask(CitizenMapView view, int levelH, int atx, int atY) {
		this.view = view;
		this.zoomLevel = levelH;
		this.centerX = atx;
		this.centerY = atY;
	}

	@Override
	public void run() {	
		MapController.getInstance().setZoomLevel( zoomLevel - 1, centerX, centerY);		
	}
}
