package com.fenvovel.threadpool;

import com.fenvovel.logger.Logger;

/**
 * One thread of a {@link ThreadPool}: takes the next task from the pool and runs it, and waits on
 * its lock, listed among the pool's waiting workers, while the queue is empty. The thread serves
 * the pool for as long as the process runs; stopping a worker stops only its running task, so a
 * stopped pool can be given new tasks.
 */
class Worker implements Runnable {

    /** The interval passed to each task's run loop, in milliseconds. */
    static final int TASK_INTERVAL = 100;

    final Object lock = new Object();
    final int index;
    final int poolId;
    volatile TaskLoop currentTask;

    private final ThreadPool pool;

    Worker(ThreadPool pool, int index, int poolId) {
        this.pool = pool;
        this.index = index;
        this.poolId = poolId;
    }

    void reset() {
        currentTask = null;
    }

    /** Stops the running task, if any. */
    void stop() {
        TaskLoop task = currentTask;
        if (task != null) {
            task.stop();
        }
    }

    public void run() {
        while (true) {
            TaskLoop task = pool.takeTask();
            if (task == null) {
                synchronized (lock) {
                    pool.addActive(this);
                    // Checked again while listed, so that a submit in between is not missed.
                    if (pool.queueSize() == 0) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            pool.removeActive(this);
                            return;
                        }
                    }
                    pool.removeActive(this);
                }
                continue;
            }
            currentTask = task;
            try {
                task.run(TASK_INTERVAL);
            } catch (Throwable t) {
                Logger.logError(Worker.class.getName(), t);
            } finally {
                currentTask = null;
            }
        }
    }
}
