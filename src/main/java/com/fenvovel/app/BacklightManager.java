/*
 * Adjusts the device backlight around lifecycle changes and as a periodic scheduler task. As an
 * ItemSelectionListener it hears AppManager.onResume through onAdd and onPause through onRemove.
 * As a Task it reports a 15000 ms interval, and while scheduled it restores the backlight timeout
 * whenever preference key 13 holds 0.
 */
package com.fenvovel.app;

import com.fenvovel.backlight.BacklightController;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

public class BacklightManager implements ItemSelectionListener, Task {
    protected static BacklightManager instance;
    protected long timeoutMs;
    protected long lastTick;

    /**
     * Registers itself with AppManager, so the first getInstance call also adds the listener.
     */
    protected BacklightManager() {
        this.timeoutMs = 15000;
        this.lastTick = -1;
        AppManager.getInstance().addListener(this);
    }

    public static BacklightManager getInstance() {
        if (instance == null) {
            instance = new BacklightManager();
        }
        return instance;
    }

    @Override
    public long getInterval() {
        return this.timeoutMs;
    }

    @Override
    public void execute(long now) {
        if (this.getBacklightSetting() == 0) {
            resetBacklight();
        }
    }

    /**
     * Removes its periodic task, then keeps the light on unless navigation is running.
     */
    @Override
    public void onAdd(String[] args) {
        unregister();
        if (NavigationEngine.getInstance() == null || !NavigationEngine.getInstance().isRunning()) {
            BacklightController.getInstance().setKeepOn(true);
        }
    }

    public void register() {
        TaskScheduler.getInstance().addTask(this);
    }

    @Override
    public void setLastRun(long time) {
        this.lastTick = time;
    }

    @Override
    public void onRemove(String[] args) {
        resetBacklight();
    }

    public void unregister() {
        TaskScheduler.getInstance().removeTask(this);
    }

    /**
     * Always sets a 45000 ms timeout; keep-on is cleared only while navigation runs.
     */
    public void resetBacklight() {
        BacklightController.getInstance().setTimeout(45000l);
        if (NavigationEngine.getInstance() != null && NavigationEngine.getInstance().isRunning()) {
            BacklightController.getInstance().setKeepOn(false);
        }
    }

    @Override
    public long getLastRun() {
        return this.lastTick;
    }

    /**
     * Returns -1 when no preferences table exists, so execute then changes nothing.
     */
    protected int getBacklightSetting() {
        MiscPreferences configTable = MiscDao.getInstance().getPreferences();
        if (configTable != null) {
            return configTable.getIntValue(13);
        }
        return -1;
    }
}
