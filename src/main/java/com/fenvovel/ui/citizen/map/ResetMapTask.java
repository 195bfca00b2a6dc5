/*
 * Runnable that resets the current view. It clears annotation layers 0 and 32, sets bool 1 to
 * false, and sets rendering mode 4 and interaction mode 1. When resetCamera is true it also sets
 * the zoom to level 4.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ResetMapTask implements Runnable {

    final MapController owner;
    final boolean resetCamera;

     ResetMapTask( MapController owner, boolean resetCamera ) {
        this.owner = owner;
        this.resetCamera = resetCamera;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        long viewId = engine.getViewId();
        engine.clearAnnotationLayer( viewId, 0 );
        engine.clearAnnotationLayer( viewId, 32 );
        engine.clearAnnotationLayer( viewId, 32 );
        engine.clearAnnotationLayer( viewId, 32 );
        engine.setBool( viewId, 1, false );
        
        // The transition time is zeroed only while the owner is paused; otherwise the engine keeps
        // whatever transition time it already has.
        if (owner.paused) {
            engine.setTransitionTime( engine.getViewId(), 0 );
        }
        
        engine.setRenderingMode( engine.getViewId(), 4 );
        engine.setInteractionMode( engine.getViewId(), 1 );
        if ( resetCamera ) {
            engine.setZoomLevel( viewId, 4 );
        }
    }

}
