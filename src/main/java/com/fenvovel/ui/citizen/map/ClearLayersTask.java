/*
 * Runnable that clears annotation layers 0 and 32 of the current view, looking up the engine and
 * the view id only when it runs.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ClearLayersTask implements Runnable {

    final MapController owner;

     ClearLayersTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        engine.clearAnnotationLayer( engine.getViewId(), 0 );
        engine.clearAnnotationLayer( engine.getViewId(), 32 );
    }

}
