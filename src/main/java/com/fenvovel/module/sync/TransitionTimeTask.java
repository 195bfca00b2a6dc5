/*
 * Sets the transition time of map view mapId to a value captured when the task was built;
 * SyncController passes the map controller's scale on pointer action 1.
 */
package com.fenvovel.module.sync;

import com.fenvovel.map.IMapEngine;

class TransitionTimeTask implements Runnable {
    final SyncController owner;
    final IMapEngine engine;
    final long mapId;
    final float transitionTime;

    TransitionTimeTask(SyncController owner, IMapEngine engine, long mapId,
            float transitionTime) {
        this.owner = owner;
        this.engine = engine;
        this.mapId = mapId;
        this.transitionTime = transitionTime;
    }

    @Override
    public void run() {
        engine.setTransitionTime(mapId, transitionTime);
    }
}
