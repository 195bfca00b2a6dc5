/*
 * Re-runs an annotation search at the touch point if it lies within 20 pixels of the stored press
 * point. It then either stops at the first result that maps to a registered widget, or moves the
 * map listener to the first result that carries a latitude/longitude pick.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$LatLonPickable;
import com.fenvovel.tnui.core.PointerState;

class AnnotationPickTask implements Runnable {
	final CitizenMapView view;
	final PointerState touch;

	AnnotationPickTask(CitizenMapView view, PointerState touch) {
		this.view = view;
		this.touch = touch;
	}

	@Override
	public void run() {
		int x = touch.getFirstX();
		int y = touch.getFirstY();		

		// The stored press point is reset to -1 after each release, so these strict > 0 checks
		// skip the search when no press is pending. A touch at (105,112) against a press at
		// (100,100) is a distance of 13 away and passes.
		if (view.viewState > 0 && view.frameCounter > 0 && FixedPointTrig.hypot(x - view.viewState, y - view.frameCounter) < 20) {
			// Shifted by the corner offsets, as AnnotationTouchDispatcher does. A null corner counts as 0.
			int tx = view.viewCornerA == null ? 0 : view.viewCornerA.getOffset();
			int ty = view.viewCornerB == null ? 0 : view.viewCornerB.getOffset();
			GLEngineJNI$AnnotationSearchResult[] result = view.mapEngine.getNearestAnnotations(view.getRenderViewId(), x - tx,
					y - ty, false);
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					if (result[i] != null) {
						// Annotations registered as widgets are looked up with an id offset of 100000
						Annotation comp = (Annotation) MapController.refreshStyle().findWidget(100000L + result[i].annotationId);
						if (comp != null) {
							return;
						}
						if (result[i].pickable instanceof GLEngineJNI$AnnotationSearchResult$LatLonPickable) {
							GLEngineJNI$AnnotationSearchResult$LatLonPickable pick = (GLEngineJNI$AnnotationSearchResult$LatLonPickable) result[i].pickable;
							view.mapListener.moveTo(pick.latitude, pick.longitude);
							return;
						}
					}
				}
			}
		}
	}

}
