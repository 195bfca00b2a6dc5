/*
 * Classifies a touch by its action code against the engine's nearest annotations. A press on an
 * annotation records the press point and time and queues PressAnnotationTask, and the matching
 * release queues TapAnnotationTask or LongPressAnnotationTask. Touches that hit no annotation
 * drive the map listener instead. viewState, frameCounter and lastAnnotationId are shared with
 * AnnotationPickTask, and each release resets them to -1.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;

 class AnnotationTouchDispatcher implements Runnable {
	final CitizenMapView view;
	private long timeMillis;
	private PointerState touch;

	public AnnotationTouchDispatcher(CitizenMapView view, PointerState touch) {
		this.view = view;
		// The timestamp is taken when the dispatcher is built, not when it runs, so the 800 ms
		// window measures the gap between the creation of the press dispatcher and the release
		// dispatcher.
		timeMillis = System.currentTimeMillis();
		this.touch = touch;
	}

	@Override
	public void run() {
		PointerState touch = this.touch;
		int action = touch.getCapacity();

		if (action == 0 || action == 1 || action == 5) {
			int tx = view.viewCornerA == null ? 0 : view.viewCornerA.getOffset();
			int ty = view.viewCornerB == null ? 0 : view.viewCornerB.getOffset();

			GLEngineJNI$AnnotationSearchResult result[] = view.mapEngine.getNearestAnnotations(view.getRenderViewId(), touch.getFirstX() - tx,
					touch.getFirstY() - ty, false);
			// Action code 5 with a hit reaches the switch but matches no case, so it does nothing
			// there.
			if (result != null && result.length != 0 && view.findPickedLatLon(result, view.pickedLatitude, view.pickedLongitude)) {
				switch (touch.getCapacity()) {
				  case 0:
					view.viewState = touch.getFirstX();
					view.frameCounter = touch.getFirstY();
					view.lastAnnotationId = timeMillis;
					((Platform) Platform.getInstance()).runLater(new PressAnnotationTask(this, result));
					break;
				  case 1:
					int x = touch.getFirstX();
					int y = touch.getFirstY();
					// A release at (112,116) after a press at (100,100) is exactly 20 away, not
					// under 20, so it queues a long press. Any release 800 ms or more after the
					// press does the same.
					if (view.viewState >= 0 && view.frameCounter >= 0 && FixedPointTrig.hypot(x - view.viewState, y - view.frameCounter) < 20
							&& timeMillis - view.lastAnnotationId < 800) {
						// released close to the press point and soon enough: a tap
						((Platform) Platform.getInstance()).runLater(new TapAnnotationTask(this, result));
					} else {
						((Platform) Platform.getInstance()).runLater(new LongPressAnnotationTask(this, result));
					}
					view.lastAnnotationId = -1;
					view.viewState = -1;
					view.frameCounter = -1;
					break;
				}
			} else {
				if (view.mapListener != null && touch.getCapacity() == 0) {
					view.viewState = touch.getFirstX();
					view.frameCounter = touch.getFirstY();
					view.lastAnnotationId = timeMillis;
				} else if (view.mapListener != null && touch.getCapacity() == 1) {
					int x = touch.getFirstX();
					int y = touch.getFirstY();
					if (view.mapListener != null && view.viewState >= 0 && view.frameCounter >= 0
							&& FixedPointTrig.hypot(x - view.viewState, y - view.frameCounter) < 20 && timeMillis - view.lastAnnotationId < 800) {
						// A tap on empty map, judged by the same distance and time test, posts a
						// remove to the map listener.
						MapThreadHelper.postRemove(view.mapListener, MapController.refreshStyle());
					}
					view.lastAnnotationId = -1;
					view.viewState = -1;
					view.frameCounter = -1;
				} else if (view.mapListener != null && touch.getCapacity() == 5) {
					int x = touch.getFirstX();
					int y = touch.getFirstY();
					if (view.viewState > 0 && view.frameCounter > 0 && FixedPointTrig.hypot(x - view.viewState, y - view.frameCounter) < 20) {
						// The map is centred on the picked coordinates only when both are nonzero.
						if (Math.abs(view.pickedLatitude[0]) > Double.MIN_VALUE && Math.abs(view.pickedLongitude[0]) > Double.MIN_VALUE) {
							MapThreadHelper.postCenter(view.mapListener, view.pickedLatitude[0], view.pickedLongitude[0]);
						}
					}
				}
			}
		}
	}

}
