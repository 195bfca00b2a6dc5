package com.fenvovel.tnui.core;

import com.fenvovel.logger.Logger;
import java.util.Vector;

/**
 * Hold the responsibility of ordering component's refresh. The refresh order is the same as schedules.
 */
public class RefreshScheduler implements Runnable {
    /**
     * Holds RefreshTask entries, at most six, kept in the order they were scheduled.
     */
    private Vector tasks;
    /**
     * Starts false: the thread does no refreshes until setRunning(true), even with tasks queued.
     */
    private boolean running;
    private static RefreshScheduler instance;
    /**
     * Used only to sleep and wake the thread; changes to the task list are guarded by the instance
     * monitor instead.
     */
    private Object lock;

    /**
     * Create a scheduler instance.
     */
    private RefreshScheduler() {
        this.lock = new Object();
        this.running = false;
        this.tasks = new Vector();
    }

    /**
     * Gets instance, starting the scheduler thread on first use.
     *
     * @return the instance
     */
    public static synchronized RefreshScheduler getInstance() {
        if (instance == null) {
            instance = new RefreshScheduler();
            // Started exactly once, on the first getInstance call; the thread loops forever.
            new Thread(instance).start();
        }
        return instance;
    }

    /**
     * Add a component to be refreshed every 200 milliseconds.
     *
     * @param component the component which need to be refreshed.
     */
    public void schedule(Component component) {
        this.scheduleEvery(component, 200);
    }

    /**
     * Schedule every.
     *
     * @param component the component
     * @param interval  the interval
     */
    public synchronized void scheduleEvery(Component component, int interval) {
        if (interval < 20) {
            throw new RuntimeException("The interval should >= 20 millisecond");
        }
        // A component already scheduled keeps its original interval, and the new interval is
        // ignored. Matching uses equals.
        for (int i = 0; i < this.tasks.size(); i++) {
            if (((RefreshTask) this.tasks.elementAt(i)).component.equals(component)) {
                return;
            }
        }
        // drop the oldest task when too many are scheduled
        if (this.tasks.size() > 5) {
            // The evicted component stops animating and is not told.
            this.tasks.removeElementAt(0);
        }
        RefreshTask task = new RefreshTask();
        task.component = component;
        task.interval = interval;
        this.tasks.addElement(task);
        // Wakes the thread so a new task does not wait out the current sleep.
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Set running flag: interrupted or not.
     *
     * @param running running or not
     */
    public void setRunning(boolean running) {
        this.running = running;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Unschedule target component.
     *
     * @param component target component
     */
    public synchronized void unschedule(Component component) {
        for (int i = 0; i < this.tasks.size(); i++) {
            if (((RefreshTask) this.tasks.elementAt(i)).component.equals(component)) {
                this.tasks.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // timer event sent to the scheduled components
        UiEvent refreshEvent = new UiEvent(5, null);
        // One event object serves every delivery; only its target changes.
        refreshEvent.setTypeInfo(EventType.DEFAULT);
        long delay = 100L;
        while (true) {
            try {
                boolean active;
                // wait until there is a task to run
                while (true) {
                    // While stopped, the thread sleeps up to six minutes or until notified.
                    if (!this.running) {
                        synchronized (this.lock) {
                            this.lock.wait(360000L);
                        }
                    }
                    // With no tasks it rechecks every 30 s or on notify. With tasks but not
                    // running, it loops without refreshing.
                    if (this.tasks.size() > 0) {
                        active = this.running;
                        break;
                    }
                    synchronized (this.lock) {
                        this.lock.wait(30000L);
                    }
                }
                if (active) {
                    for (int i = 0; i < this.tasks.size(); i++) {
                        RefreshTask task = (RefreshTask) this.tasks.elementAt(i);
                        // lastRun starts at 0, so a new task fires on the first pass.
                        if ((System.currentTimeMillis() - task.lastRun) >= task.interval) {
                            refreshEvent.setTarget(task.component);
                            // Calls handleEvent directly, not dispatchEvent, so typed handlers and
                            // parents never see the timer event.
                            task.component.handleEvent(refreshEvent);
                            task.lastRun = System.currentTimeMillis();
                        }
                        // The delay only ever shrinks: the shortest interval seen stays the sleep
                        // time for the thread's life, starting from 100 ms.
                        if (delay > task.interval) {
                            delay = task.interval;
                        }
                    }
                }
                // Floor of 50 ms. Example: intervals 200 and 30 give a 50 ms sleep.
                if (delay <= 50L) {
                    delay = 50L;
                }
                synchronized (this.lock) {
                    this.lock.wait(delay);
                }
            } catch (Exception e) {
                // Any exception is logged, and the loop carries on.
                Logger.log(getClass().getName(), e);
            }
        }
    }
}
