package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;

class TransitionModeRunnable implements Runnable
{
    final MovingMapPanel screen;
    final IMapEngine engine;
    final long viewId;
    final float transitionTime;

    TransitionModeRunnable(MovingMapPanel screen, IMapEngine engine,
                           long viewId, float transitionTime)
    {
        this.screen = screen;
        this.engine = engine;
        this.viewId = viewId;
        this.transitionTime = transitionTime;
    }

    @Override
    public void run()
    {
        engine.setTransitionTime(viewId, transitionTime);
        // multipleRoutes (raised by a two-pointer gesture, which set interaction mode 1) is
        // consumed once: mode 2 is set and the flag is cleared. Later runs only set the
        // transition time until the flag is raised again.
        if (screen.multipleRoutes)
        {
            engine.setInteractionMode(viewId, 2);
            screen.multipleRoutes = false;
        }
    }
}
