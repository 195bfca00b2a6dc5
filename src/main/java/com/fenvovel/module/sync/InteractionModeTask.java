/*
 * Sets interaction mode 1 on map view mapId when run; SyncController submits it on pointer action
 * 2 while the map mode is 2.
 */
package com.fenvovel.module.sync;

import com.fenvovel.map.IMapEngine;

class InteractionModeTask implements Runnable {
    final SyncController owner;
    final IMapEngine engine;
    final long mapId;

    InteractionModeTask(SyncController owner, IMapEngine engine,
            long mapId) {
        this.owner = owner;
        this.engine = engine;
        this.mapId = mapId;
    }

    @Override
    public void run() {
        engine.setInteractionMode(mapId, 1);
    }
}
