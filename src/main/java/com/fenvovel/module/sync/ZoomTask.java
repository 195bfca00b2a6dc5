/*
 * Sets zoom level 4.0 on the current map view, with the engine and view looked up when the task
 * runs; SyncController schedules it for a fix whose provider is not a network one.
 */
package com.fenvovel.module.sync;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class ZoomTask implements Runnable {
    final SyncController owner;

    ZoomTask(SyncController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        long mapId = MapController.getInstance().getViewId2();
        engine.setZoomLevel(mapId, 4.0f);
    }

}
