/*
 * Shuts the owner's navigation service down on the separate thread that AppManager.onPause starts
 * for a pending background request; any Throwable is logged, so the thread ends quietly.
 */
package com.fenvovel.app;

import com.fenvovel.logger.Logger;

class HideTask implements Runnable {
    final AppManager owner;

    HideTask(AppManager appManager) {
        this.owner = appManager;
    }

    @Override
    public void run() {
        try {
            this.owner.service.shutdown();
        } catch (Throwable err) {
            Logger.error(this.getClass().getName(), err);
        }
    }
}
