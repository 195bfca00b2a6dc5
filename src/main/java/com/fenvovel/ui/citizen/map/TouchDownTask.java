/*
 * Forwards a touch to the map engine as one event, typed by the view's gesture mapping. The event
 * is placed at the first pointer or, with several pointers, at the midpoint of the first two.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.TouchEvent;
import com.fenvovel.tnui.core.PointerState;

 class TouchDownTask implements Runnable {
	final CitizenMapView view;
	final PointerState touch;
	final float scale;

	TouchDownTask(CitizenMapView view, PointerState touch, float scale) {
		this.view = view;
		this.touch = touch;
		this.scale = scale;
	}

	@Override
	public void run() {
		int action = view.toGestureType(touch);

		int x, y;
		if (touch.getPointerCount() > 1) {
			// midpoint of the first two pointers
			x = (touch.getX(1) + touch.getX(0)) / 2;
			y = (touch.getY(1) + touch.getY(0)) / 2;
		} else {
			x = touch.getFirstX();
			y = touch.getFirstY();
		}
		TouchEvent event = new TouchEvent(action, x, y, scale);
		view.mapEngine.handleTouchEvent(view.getRenderViewId(), event);
	}
}
