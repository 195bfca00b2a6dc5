/*
 * Limits the host refreshes that AppManager.onPause and the stop branch of onResume request to at
 * most one per hour.
 */
package com.fenvovel.app;

public class RefreshThrottle {
    protected static RefreshThrottle instance = null;
    protected long intervalMs = 60 * 60 * 1000;
    /**
     * -1 makes the first call refresh. After a refresh at 1000000 ms, a call at 3000000 ms is
     * skipped, because 2000000 does not exceed 3600000.
     */
    protected long lastRun = -1;

    public static RefreshThrottle getInstance() {
        if (instance == null) {
            instance = new RefreshThrottle();
        }
        return instance;
    }

    public void tryRefresh() {
        long now = System.currentTimeMillis();
        if (now - this.lastRun > this.intervalMs) {
            AppManager.getInstance().refresh();
            this.lastRun = now;
        }
    }
}
