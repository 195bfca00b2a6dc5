/*
 * When run, sets interaction mode 1 on the engine's view given by viewId and then enables rotation
 * on the map controller, in that order; every argument is fixed at construction.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.ui.citizen.map.MapController;

class InteractionModeRunnable implements Runnable
{
    final MovingMapPanel screen;
    final IMapEngine engine;
    final long viewId;
    final MapController panel;

    InteractionModeRunnable(MovingMapPanel screen, IMapEngine engine,
                            long viewId, MapController panel)
    {
        this.screen = screen;
        this.engine = engine;
        this.viewId = viewId;
        this.panel = panel;
    }

    @Override
    public void run()
    {
        engine.setInteractionMode(viewId, 1);
        panel.setRotationEnabled(true);
    }
}
