/*
 * Keeps one process-wide battery provider; getInstance returns null until setInstance is first
 * called.
 */
package com.fenvovel.telephony;

/**
 * Battery status monitoring.
 */
public abstract class BatteryProvider {
    
    private static int instanceCount = 0;
    private static BatteryProvider instance;
    
    public abstract int getLevel();
    
    public void stop() {
    }
    
    /**
     * Get the current instance of the battery provider.
     */
    public static BatteryProvider getInstance() {
        return instance;
    }
    
    public static synchronized void setInstance(BatteryProvider batteryProvider) {
        // Only the first call stores its argument, even if it is null; later calls are ignored,
        // because the counter never drops.
        if (instanceCount < 1) {
            instance = batteryProvider;
            instanceCount++;
        }
    }
}
