package com.fenvovel.nio;

/**
 * <code>InstanceHolder</code> holds the platform specific instance. Only the first call of init() takes effect.
 */
public abstract class InstanceHolder {
    private static InstanceHolder instance;

    /**
     * Counts init calls that took effect. After the first call every later call is ignored, even
     * if the first passed null.
     */
    private static int initCount;

    /**
     * Method to return the instance of this class.
     * @return an existing
     */
    public static InstanceHolder getInstance() {
        // Returns null until init has run.
        return instance;
    }

    /**
     * Method to initialize the {@link InstanceHolder}.
     * <p>
     * Only the first call sets the instance; later calls are ignored.
     * @param implInstance the platform-specific instance.
     */
    public static synchronized void init(InstanceHolder implInstance) {
        if (initCount < 1) {
            instance = implInstance;
            initCount++;
        }
    }
}
