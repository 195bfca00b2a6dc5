/*
 * Carries navigation events from their producers to the engine's listeners. enqueue puts an event
 * into an ObjectPool, and run polls that pool and dispatches each event through
 * NavigationEngine.dispatchEvent. run is executed by whichever pool NavigationEngine.start
 * submitted the dispatcher to. consuming is true while run is inside its loop.
 */
package com.fenvovel.nav;

import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.CodeEvent;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.util.ObjectPool;

class EventDispatcher implements TaskLoop {
    protected boolean stopped, consuming;
    protected ObjectPool eventQueue;

    public EventDispatcher() {
        this.eventQueue = new ObjectPool();
    }

    @Override
    public void stop() {
        this.stopped = true;
    }

    @Override
    public void run(int threadIndex) {
        this.consuming = true;

        // A CodeEvent is dispatched first and then ends the loop and shuts the whole engine
        // down. A stop from outside leaves the engine as it is.
        while (!this.isStopped()) {
            Object event = this.pollEvent();
            if (event instanceof CodeEvent) {
                break;
            }
        }

        if (!this.isStopped()) {
            NavigationEngine.getInstance().shutdown();
        }
        this.consuming = false;
    }

    protected void enqueue(NavEvent navEvent) {
        this.eventQueue.put(navEvent);
    }

    @Override
    public boolean isStopped() {
        return this.stopped;
    }

    NavEvent pollEvent() {
        NavEvent event = null;
        try {
            // A null from the poll dispatches nothing, and any error is logged, so run goes on to
            // check stopped again.
            event = (NavEvent) eventQueue.pollTimeout(1000L);
            if (event != null) {
                NavigationEngine.getInstance().dispatchEvent(event);
            }
        } catch (Throwable ex) {
            Logger.logError(this.getClass().getName(), ex, "[Navigation] - Just ignore this error.");
        }
        return event;
    }
}
