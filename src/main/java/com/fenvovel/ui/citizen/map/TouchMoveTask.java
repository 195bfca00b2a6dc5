/*
 * Sends a pointer movement to the map engine at the midpoint of pointers 0 and 1. The point and
 * scale are stored on the view for the events that follow.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.TouchEvent;
import com.fenvovel.tnui.core.PointerState;

 class TouchMoveTask implements Runnable {
	final CitizenMapView view;
	final PointerState touch;
	final float scale;

	TouchMoveTask(CitizenMapView view, PointerState touch, float scale) {
		this.view = view;
		this.touch = touch;
		this.scale = scale;
	}

	@Override
	public void run() {
		int x = (touch.getX(1) + touch.getX(0)) / 2;
		int y = (touch.getY(1) + touch.getY(0)) / 2;
		// lastPointCount holds the pointer count from the previous run. After a single-pointer
		// run, a type 0 event is sent first, and a gesture type of 0 is not sent a second time.
		if (view.lastPointCount == 1) {
			TouchEvent event;
			event = new TouchEvent(0, x, y, scale);
			view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);

			int action = view.toGestureType(touch);
			if (action != 0) {
				event = new TouchEvent(action, x, y, scale);
				view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);
			}

			view.zoomLevel = scale;
			view.pointerCount = x;
			view.touchMode = y;			
		} else {
			TouchEvent event = new TouchEvent(view.toGestureType(touch), x, y, scale);
			view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);

			// A falling scale, such as 1.5 followed by 1.2, refreshes the map listener.
			if (scale < view.zoomLevel) {
				MapThreadHelper.postRefresh(view.mapListener);
			}
			view.zoomLevel = scale;
			view.pointerCount = x;
			view.touchMode = y;
		}
		view.lastPointCount = touch.getPointerCount();
	}
}
