package com.fenvovel.res;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Platform;

public class ScreenSizeHelper {

    /**
     * Set only by configure, and stay 0 until it has run with a known class.
     */
    public static int pixelCount;

    public static int bufferSize;

    // Cached value.
    private static String screenSizeClass;

    private static String screenSizeTier;

    public static boolean configured = false;

    /**
     * Returns the class of screen size for the supported class of devices, either "medium" or
     * "vast".
     * 
     * @return a string that describes the general screen size.
     * @see #getScreenSizeTier()
     */
    public static String getScreenSizeClass() {
        // Computed once; later screen size changes are not picked up.
        if (screenSizeClass != null) {
            return screenSizeClass;
        }

        int largestDimension = Math.max(((Platform) Platform.getInstance()).getBackend(),
                ((Platform) Platform.getInstance()).getScreenHeight());
        // Up to 480 is medium and up to 854 vast, both configuring; anything larger is vast
        // without calling configure.
        if (largestDimension <= 320) {
            screenSizeClass = "medium";
            ensureConfigured();
        } else if (largestDimension <= 480) {
            screenSizeClass = "medium";
            ensureConfigured();
        } else if (largestDimension <= 854) {
            screenSizeClass = "vast";
            ensureConfigured();
        } else if (largestDimension <= 1024) {
            screenSizeClass = "vast";
        }

        if (screenSizeClass == null) {
            screenSizeClass = "vast";
        }
        return screenSizeClass;
    }

    /**
     * The flag is set before configure runs, so it runs at most once through this method.
     */
    protected static void ensureConfigured() {
        if (!configured) {
            configured = true;
            configure();
        }
    }

    /**
     * Does nothing unless screenSizeClass has been set to "medium" or "vast".
     */
    public static void configure() {
        int screenWidth = ScreenInfo.getWidth();
        int screenHeight = ScreenInfo.getHeight();
        int width;
        int height;

        if ("medium".equalsIgnoreCase(screenSizeClass)) {
            width = 320;
            height = 480;
        } else if ("vast".equalsIgnoreCase(screenSizeClass)) {
            width = 540;
            height = 960;
        } else {
            return;
        }

        // For a 320x480 screen in the medium class: 320*480 + 480*320 = 307200; bufferSize is
        // 320*2*480 = 307200.
        pixelCount = screenWidth * height + screenHeight * width;
        bufferSize = width * 2 * height;
    }

    /**
     * Returns a string describing the size(tier) of the current screen relative to the currently
     * supported classes of devices.
     * 
     * <p>
     * There are currently 5 categories or tiers of screen sizes.
     * <ul>
     * <li>tiny
     * <li>small
     * <li>medium
     * <li>large
     * <li>vast
     * </ul>
     * 
     * @return the screen size tier.
     * @see #getScreenSizeClass()
     */
    public static String getScreenSizeTier() {
        if (screenSizeTier != null) {
            return screenSizeTier;
        }

        int largestDimension = Math.max(((Platform) Platform.getInstance()).getBackend(),
                ((Platform) Platform.getInstance()).getScreenHeight());
        // Tier boundaries differ from the class ones: 400 or less is tiny, while the class treats
        // up to 480 as medium.
        if (largestDimension <= 400) {
            screenSizeTier = "tiny";
        } else if (largestDimension <= 480) {
            screenSizeTier = "small";
        } else if (largestDimension <= 854) {
            screenSizeTier = "medium";
        } else if (largestDimension <= 1024) {
            screenSizeTier = "large";
        } else {
            screenSizeTier = "vast";
        }
        return screenSizeTier;
    }
}
