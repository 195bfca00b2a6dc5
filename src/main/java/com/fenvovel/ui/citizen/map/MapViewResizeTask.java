package com.fenvovel.ui.citizen.map;

import com.fenvovel.module.ScreenInfo;

/**
 * <code>MapViewResizeTask</code> resizes the engine view to the view bounds,
 * or to the screen when no bounds are set.
 */
class MapViewResizeTask implements Runnable {
	final CitizenMapView view;

	MapViewResizeTask(CitizenMapView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// All four corners must be set. Otherwise the view spans the screen width and the screen
		// height minus the status bar.
		if (view.viewCornerA != null && view.viewCornerB != null && view.viewCornerC != null && view.viewCornerD != null) {
			view.mapEngine.resizeView(view.mapEngine.getViewId(), view.viewCornerA.getValue(), view.viewCornerB.getValue(),
					view.viewCornerC.getValue(), view.viewCornerD.getValue());
		} else {
			view.mapEngine.resizeView(view.mapEngine.getViewId(), 0, 0, ScreenInfo.getScreenWidth(),
					ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight());
		}
	}
}
