package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.map.MapController;

/**
 * Posted by MovingMapPanel.postLayoutRefresh once panels were attached to or dropped from the
 * map: the map container lays out and repaints its widgets again.
 */
class LayoutRefreshTask implements Runnable {
    final MovingMapPanel view;

    LayoutRefreshTask(MovingMapPanel view) {
        this.view = view;
    }

    public void run() {
        MapController.refreshStyle().invalidate();
    }
}
