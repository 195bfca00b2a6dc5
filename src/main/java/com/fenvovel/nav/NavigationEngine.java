/*
 * Runs navigation as one shared instance. start stores the GPS provider and road checker, stops
 * the given thread pools, and submits a MatchTask to the primary pool and its EventDispatcher to
 * the secondary pool, or to the primary pool when there is no secondary. The dispatcher sends each
 * event back through dispatchEvent to the registered listeners. getCurrentMatch and shutdown share
 * lock. shutdown clears the listeners, stops both pools, and drops them together with the road
 * checker.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.threadpool.ThreadPool;
import java.util.Vector;

public class NavigationEngine {
    public static int bufferSize = 1280;
    public static int retryLimit = 12;
    public static int pollLimit = 16;
    public static boolean enabled = true;
    private static NavigationEngine instance = new NavigationEngine();
    protected ThreadPool primaryPool;
    protected ThreadPool secondaryPool;
    protected boolean paused;
    protected Object lock;
    protected RoadChecker roadChecker;
    protected GpsProvider gpsProvider;

    protected Vector listeners;

    private NavigationEngine() {
        listeners = new Vector();

        lock = new Object();
    }

    public static NavigationEngine getInstance() {
        return instance;
    }

    public void addListener(NavEventListener listener) {
        listeners.addElement(listener);
    }

    void dispatchEvent(NavEvent navEvent) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); ++i) {
                // Each listener runs in turn on the calling thread, and one that throws is logged
                // while the rest still get the event.
                try {
                    NavEventListener eventListener = (NavEventListener) listeners.elementAt(i);
                    eventListener.onEvent(navEvent);
                } catch (Throwable ex) {
                    Logger.logError(this.getClass().getName(), ex, "[Navigation] - event update error.");
                }
            }
        }
    }

    public void start(ThreadPool local, ThreadPool remote, GpsProvider gpsProvider, RoadChecker roadChecker) {
        // The secondary pool and the road checker may be null; the primary pool and the GPS
        // provider may not.
        if (local == null) {
            throw new IllegalArgumentException("thread pool is null");
        } else if (gpsProvider == null) {
            throw new IllegalArgumentException("gps provider is null");
        } else {
            local.stop();
            if (remote != null) {
                remote.stop();
            }
            primaryPool = local;
            secondaryPool = remote;
            this.gpsProvider = gpsProvider;
            this.roadChecker = roadChecker;
            // AdiController reads this flag to hold back direction events; start always clears it.
            paused = false;
            EventDispatcher dispatcher = new EventDispatcher();
            MatchTask matchTask = new MatchTask(dispatcher);
            primaryPool.submit(matchTask);
            (remote != null ? remote : local).submit(dispatcher);
        }
    }

    public void clearListeners() {
        listeners.removeAllElements();
    }

    public void removeListener(NavEventListener listener) {
        if (listener != null) {
            listeners.removeElement(listener);
        }
    }

    public NavCursor getCurrentMatch() {
        NavCursor nav;
        synchronized (lock) {
            // Assumes the first running task of the primary pool is the MatchTask that start
            // submitted; returns null when there is no pool or no running task.
            if (this.primaryPool != null && !this.primaryPool.getRunningTasks().isEmpty()) {
                MatchTask matchTask = (MatchTask) this.primaryPool.getRunningTasks().elementAt(0);
                nav = matchTask.getCurrentMatch();
            } else {
                nav = null;
            }
        }
        return nav;
    }

    public void shutdown() {
        synchronized (lock) {
            clearListeners();
            if (primaryPool != null) {
                primaryPool.stop();
            }

            if (secondaryPool != null) {
                secondaryPool.stop();
            }
            primaryPool = secondaryPool = null;
            roadChecker = null;
        }
    }

    public boolean isRunning() {
        // Also false after shutdown, because the pool reference is null then.
        return primaryPool != null && !primaryPool.isSaturated();
    }

    public boolean isPaused() {
        return paused;
    }

    /** True once the current match has reached the maneuver that ends its segment. */
    public boolean isNextSegmentReached() {
        // False when there is no current match.
        NavCursor cursor = getCurrentMatch();
        return cursor != null && cursor.getManeuverInfo().getTurnDistance() == 0;
    }

    GpsProvider getGpsProvider() {
        return gpsProvider;
    }

}
