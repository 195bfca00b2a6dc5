/*
 * Sets the transition time of map view mapId to 0; SyncController.onAnnotationsChanged submits it
 * when the pointer action is 0.
 */
package com.fenvovel.module.sync;

import com.fenvovel.map.IMapEngine;

class TransitionResetTask implements Runnable {
    final SyncController owner;
    final IMapEngine engine;
    final long mapId;

    TransitionResetTask(SyncController owner, IMapEngine engine,
            long mapId) {
        this.owner = owner;
        this.engine = engine;
        this.mapId = mapId;
    }

    @Override
    public void run() {
        engine.setTransitionTime(mapId, 0.0f);
    }
}
