/*
 * Runs under the controller's pause lock. Each run first removes the controller from the task
 * scheduler. If the paused flag is set, it then logs the current time, calls pauseMap and waits up
 * to 500 ms on that same lock, which frees the lock for other threads while it waits.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.TaskScheduler;

class DbTestPauseTask implements Runnable {

    final MapController view;

    DbTestPauseTask(MapController view) {
        this.view = view;
    }

    @Override
    public void run() {
        synchronized (view.pauseLock) {
            TaskScheduler.getInstance().removeTask(view);
            if (view.paused) {
                //update time only for DB test
                Logger.log(0, getClass().getName(),
                        "DB-Test    start pause              : " + System.currentTimeMillis());
                view.pauseMap();
                try {
                    view.pauseLock.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
