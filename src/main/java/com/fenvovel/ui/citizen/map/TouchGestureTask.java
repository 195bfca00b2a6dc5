/*
 * Replays a gesture into the map engine. With several pointers it first sends a type 2 event at
 * the previously stored point and scale. Then, unless the action code is 1, it sends a type 0
 * event at the new point, and finally the gesture-typed event.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.TouchEvent;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;

 class TouchGestureTask implements Runnable {
	final CitizenMapView view;
	final PointerState touch;
	final int pointerCount;
	final float scale;
	final UiEvent gesture;

	TouchGestureTask(CitizenMapView view, PointerState touch, int pointerCount, float scale, UiEvent gesture) {
		this.view = view;
		this.touch = touch;
		this.pointerCount = pointerCount;
		this.scale = scale;
		this.gesture = gesture;
	}

	@Override
	public void run() {		
		int x = touch.getFirstX();
		int y = touch.getFirstY();

		TouchEvent event;
		if (pointerCount > 1) {
			event = new TouchEvent(2, view.pointerCount, view.touchMode, view.zoomLevel);
			view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);

			if (touch.getCapacity() != 1) {
				event = new TouchEvent(0, x, y, scale);
				view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);
			}
		}
		if (touch.getCapacity() == 2) {
			if (2 == view.mapEngine.getInteractionMode(view.getRenderViewId())) {
				// The map listener is notified only when action code 2 arrives while the engine
				// reports interaction mode 2.
				MapThreadHelper.postAdd(view.mapListener, MapController.refreshStyle(), gesture);
			}
		}

		event = new TouchEvent(view.toGestureType(touch), x, y, scale);
		view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);
		view.zoomLevel = scale;
		// The stored point and scale become the start of the next type 2 event, both here and in
		// TouchUpTask.
		view.pointerCount = x;
		view.touchMode = y;
	}

}
