/*
 * Starts the engine's preloader on whatever engine MapEngineHolder holds when the task runs.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.MapEngineHolder;

class StartPreloaderTask implements Runnable {

    final MapController view;

    StartPreloaderTask(MapController view) {
        this.view = view;
    }

    @Override
    public void run() {

        MapEngineHolder.getInstance().getEngine().startPreloader();
    }
}
