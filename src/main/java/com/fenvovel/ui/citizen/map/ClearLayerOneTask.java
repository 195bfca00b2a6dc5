/*
 * Runnable that clears annotation layer 1 of the engine's current view, looking up the engine and
 * the view id only when it runs.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ClearLayerOneTask implements Runnable {

    final MapController owner;

     ClearLayerOneTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        engine.clearAnnotationLayer( engine.getViewId(), 1 );
    }

}
