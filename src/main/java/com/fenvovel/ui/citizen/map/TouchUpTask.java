/*
 * Ends the touch by sending a type 2 event at the point and scale that TouchGestureTask or
 * TouchMoveTask last stored on the view.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.TouchEvent;

 class TouchUpTask implements Runnable {
	final CitizenMapView view;

	TouchUpTask(CitizenMapView view) {
		this.view = view;
	}

	@Override
	public void run() {
		TouchEvent event = new TouchEvent(2, view.pointerCount, view.touchMode, view.zoomLevel);
		view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);
	}
}
