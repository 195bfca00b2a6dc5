/*
 * Runs after hideToBackground closes the DAO. It asks the host script for
 * "C2DM_FEATURE_APP_PRELOAD" with no arguments, which invokeHost skips when no host is attached,
 * then clears the navigation service's listeners. Each step has its own try, so a failure in the
 * first still lets the second run.
 */
package com.fenvovel.app;

import com.fenvovel.logger.Logger;

class PreloadTask implements Runnable {
    final AppManager owner;

    PreloadTask(AppManager appManager) {
        this.owner = appManager;
    }

    @Override
    public void run() {
        try {
            AppManager.getInstance().invokeHost("C2DM_FEATURE_APP_PRELOAD", null);
        } catch (Exception err) {
            Logger.error(this.getClass().getName(), err);
        }

        try {
            this.owner.service.clearListeners();
        } catch (Throwable err) {
            Logger.error(this.getClass().getName(), err);
        }
    }
}
