package com.fenvovel.threadpool;

import java.util.Vector;

/**
 * This singleton runs as the only thread in an independently started pool.
 * All tasks must be added to the Scheduler.
 * Tasks are executed only if the interval parameter has elapsed.
 */
public class TaskScheduler implements TaskLoop {

    /**
     * Created eagerly; the private constructor allows no other instance.
     */
    private static TaskScheduler instance = new TaskScheduler();
    private Object lock = new Object();
    private boolean stopped = false;
    /**
     * Only read here; while true, awaitIfPaused blocks until addTask or stop notifies the lock.
     */
    private boolean paused;
    private Vector tasks;
    private int interval = 400;
    private ThreadPool pool;
    private boolean running = false;

    private TaskScheduler() {
        tasks = new Vector();
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Wait on the lock while the scheduler is paused.
     */
    private void awaitIfPaused() {
        if (paused) {
            try {
                synchronized (lock) {
                    // wait(0) has no timeout, so only a notify on the lock resumes the loop.
                    lock.wait(0);
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            stopped = true;
            lock.notify();
        }
    }

    public void run(int maxWait) {
        running  = true;
        Vector queue = new Vector();
        while (!stopped) {
            // Starts at the 400 ms default and shrinks to the shortest task interval seen in this
            // pass.
            long nextWake = interval;
            queue.removeAllElements();

            // copy the task list under the lock; the tasks run on the copy.
            synchronized (lock) {
                for (int i = 0; i < tasks.size(); i++) {
                    queue.addElement(tasks.elementAt(i));
                }
            }
            awaitIfPaused();
            for (int i = 0; i < queue.size(); i++) {
                Task t = (Task) queue.elementAt(i);
                long now = System.currentTimeMillis();

                try {
                    // Strict comparison: a task last run at 1000 with interval 500 runs at 1501 or
                    // later. lastRun is set after execute, so a throwing task is retried on the
                    // next pass.
                    if (now > t.getLastRun() + t.getInterval()) {
                        t.execute(now);
                        t.setLastRun(now);
                    }
                    // Counted for every task, due or not, so the loop wakes for the fastest one.
                    if (nextWake > t.getInterval()) {
                        nextWake = t.getInterval();
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            // all due tasks have now been executed. Wait for the shortest interval,
            // or a fixed idle time if there were no tasks.

            try {
                synchronized (lock) {
                    // Re-checked under the lock so that a stop arriving during the pass skips the
                    // wait.
                    if (!stopped) {
                        if (queue.size() == 0) {
                            // With no tasks it sleeps up to 30 s; addTask notifies so a new task
                            // is picked up early.
                            lock.wait(30000);
                        } else {
                            // a non-positive interval waits 100ms.
                            if (nextWake <= 0) {
                                nextWake = 100;
                            }

                            lock.wait(nextWake);
                        }
                    }
                }
            }
            catch (Throwable t) {
                // ignore sleep interruptions
            }
        }
        running = false;
    }

    public void addTask(Task task) {
        synchronized (lock) {
            if (!tasks.contains(task)) {
                tasks.addElement(task);
            }
            // Notifies even for a duplicate, so the loop wakes and rechecks all tasks.
            lock.notify();
        }
    }

    public void removeTask(Task task) {
        synchronized (lock) {
            // No notify: the removal takes effect after the current sleep, and a task already
            // copied this pass may still run once.
            tasks.removeElement(task);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void startPool() {
        synchronized (lock) {
            if (pool == null) {
                // One worker, FIFO, pool id 10; this loop occupies that single worker for as long
                // as it runs.
                this.pool = new ThreadPool(1, false, 10);
                pool.start();
                pool.submit(this);
            }
        }
    }

    public Vector getTasks() {
        // Returns the live list, not a copy; changes made through it bypass the lock.
        return tasks;
    }
}
