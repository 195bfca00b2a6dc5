/*
 * When run, asks the engine to set a transition time of 0 for the view whose id is held in the
 * field named time.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.IMapEngine;

class TransitionTimeRunnable implements Runnable
{
    final MovingMapPanel screen;
    final IMapEngine engine;
    final long time;

    TransitionTimeRunnable(MovingMapPanel screen, IMapEngine engine, long time)
    {
        this.screen = screen;
        this.engine = engine;
        this.time = time;
    }

    @Override
    public void run()
    {
        engine.setTransitionTime(time, 0f);
    }

}
