/*
 * Runnable that asks the engine's client support to clear the route, then calls notify(0) on the
 * same engine.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ClearRouteTask implements Runnable {

    final MapController owner;

     ClearRouteTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        engine.getClientSupport().setRouteClear();
        engine.notify( 0 );
    }

}
