package com.fenvovel.tnui.graphics;

/**
 * ARGB color unpacking helpers for colors packed as {@code 0xAARRGGBB} ints.
 */
public class ColorUtil {

    public static int alpha(final int color) {
        // Unsigned shift keeps alpha in 0..255: 0xFF000000 gives 255, not -1.
        return (color >>> 24);
    }

    public static int red(final int color) {
        // The mask drops sign-extended bits, so >> is enough here.
        return ((color >> 16) & 0xFF);
    }

    public static int green(final int color) {
        return ((color >> 8) & 0xFF);
    }

    public static int blue(final int color) {
        return (color & 0xFF);
    }
}
