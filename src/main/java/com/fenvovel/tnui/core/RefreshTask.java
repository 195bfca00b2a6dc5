package com.fenvovel.tnui.core;

/**
 * One schedule entry per component. lastRun 0 makes the scheduler fire it on its first pass.
 */
class RefreshTask {
    /**
     * The time of last run.
     */
    long lastRun;
    /**
     * The interval of refresh.
     */
    int interval;
    /**
     * The target component.
     */
    Component component;
}
