/*
 * Deletes the map engine's current view and resets the stored view id to 0, doing nothing when no
 * engine is held; ExitTask queues it on the map controller after pausing rendering.
 */
package com.fenvovel.app;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class MapViewCleanupTask implements Runnable {
    final ExitTask owner;

    MapViewCleanupTask(ExitTask exitTask) {
        this.owner = exitTask;
    }

    @Override
    public void run() {
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
        if (mapEngine != null) {
            mapEngine.deleteView(mapEngine.getViewId());
            mapEngine.setViewId(0L);
        }
    }
}
