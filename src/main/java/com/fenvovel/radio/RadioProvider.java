/*
 * Holds one process-wide RadioProvider that callers read through getInstance, which returns null
 * until setInstance runs. Subclasses supply listener registration, cell lookup and connectivity
 * checks.
 */
package com.fenvovel.radio;

/** Manages radio provider instances. */
public abstract class RadioProvider {
    private static RadioProvider instance;
    private static int instanceCount = 0;

    public static RadioProvider getInstance() {
        return instance;
    }

    /**
     * Only the first call is kept, even when it passes null, because the counter goes up either
     * way. Every later call is ignored.
     */
    public static synchronized void setInstance(RadioProvider instance) {
        // Only allow to set the instance once.
        if (instanceCount < 1) {
            RadioProvider.instance = instance;
            instanceCount++;
        }
    }

    public abstract void addListener(RadioListener listener);

    public abstract CellInfo getCellInfo();

    public abstract void removeListener(RadioListener listener);

    public abstract boolean isWifiConnected();

    public abstract boolean isMobileDataConnected();

    public abstract boolean isRoaming();

    public abstract boolean isAirplaneMode();
}
