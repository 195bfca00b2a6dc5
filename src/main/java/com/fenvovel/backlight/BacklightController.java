package com.fenvovel.backlight;

/**
 * Keeps the screen's backlight on, for good or for a time.
 */
public abstract class BacklightController {

    private static BacklightController instance;

    public static BacklightController getInstance() {
        return instance;
    }

    public static synchronized void setInstance(BacklightController controller) {
        instance = controller;
    }

    /** While on, the backlight never goes off by itself. */
    public abstract void setKeepOn(boolean keepOn);

    /** Keeps the backlight on for this many milliseconds from now, unless it is kept on. */
    public abstract void setTimeout(long timeoutMs);
}
