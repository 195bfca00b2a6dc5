/*
 * Sets interaction mode 2 and then rendering mode 4 on map view mapId;
 * SyncController.scheduleMapInit submits it while building the sync view.
 */
package com.fenvovel.module.sync;

import com.fenvovel.map.IMapEngine;

class MapModeSetupTask implements Runnable {
    final SyncController owner;
    final IMapEngine engine;
    final long mapId;

    MapModeSetupTask(SyncController owner, IMapEngine engine,
            long mapId) {
        this.owner = owner;
        this.engine = engine;
        this.mapId = mapId;
    }

    @Override
    public void run() {
        engine.setInteractionMode(mapId, 2);
        engine.setRenderingMode(mapId, 4);
    }

}
