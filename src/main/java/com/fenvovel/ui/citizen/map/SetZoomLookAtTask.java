/*
 * Zooms the engine's current view with left and top insets, passing the controller's latitudes and
 * longitudes arrays to the engine call. When both first entries are non-zero afterwards, the view
 * switches to interaction mode 1. It then looks at that point with heading 0, using a transition
 * time equal to the controller singleton's scale.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class SetZoomLookAtTask implements Runnable {

    final MapController view;

    final float zoomLevel;
    final int leftInset;
    final int topInset;

    SetZoomLookAtTask(MapController view, float newZoomLevel, int leftInset, int topInset) {
        this.view = view;

        this.zoomLevel = newZoomLevel;
        this.leftInset = leftInset;
        this.topInset = topInset;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        tempMapEngine.setZoomLevel(tempMapEngine.getViewId(), this.zoomLevel, this.leftInset, this.topInset,
                view.latitudes, view.longitudes);
        // only look at the result when the engine returned a non-zero position
        if (Math.abs(view.latitudes[0]) >= Double.MIN_VALUE && Math.abs(view.longitudes[0]) >= Double.MIN_VALUE) {
            // Double.MIN_VALUE is the smallest positive double, so the test rejects only exact
            // zero or NaN. A point exactly on the equator or the prime meridian is skipped as
            // well.
            tempMapEngine.setInteractionMode(tempMapEngine.getViewId(), 1);
            tempMapEngine.setTransitionTime(tempMapEngine.getViewId(), MapController.getInstance().getScale());
            tempMapEngine.lookAt(tempMapEngine.getViewId(), view.latitudes[0], view.longitudes[0], 0f);
        }
    }
}
