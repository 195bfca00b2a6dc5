/*
 * Runnable that loads the map config file named at construction into the engine. It uses
 * owner.renderer.getRenderCounter() as the id passed to addConfig, and first sets the current
 * view's transition time to 0. After adding the config it calls notify(3) and resets the
 * RouteTurnArrows state.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.RouteTurnArrows;

class AddConfigTask implements Runnable {

    final MapController owner;
    final String configFile;

     AddConfigTask( MapController owner, String configFile ) {
        this.owner = owner;
        this.configFile = configFile;
    }

    @Override
    public void run() {
        IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        final long surfaceId = owner.renderer.getRenderCounter();
        engine.setTransitionTime( engine.getViewId(), 0 );
        Logger.log( 0, getClass().getName(), "add " + configFile );
        engine.addConfig( surfaceId, configFile );
        engine.notify( 3 );
        RouteTurnArrows.resetState();
    }

}
