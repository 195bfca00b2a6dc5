package com.fenvovel.tnui.core;

/**
 * A bounds listener will be informed about bounds of a component.
 */
public interface BoundsListener {
    /**
     * Called with the bounds of the owner component.
     *
     * @param owner  component which holds the listener.
     * @param x      the x
     * @param y      the y
     * @param width  the width
     * @param height the height
     */
    void onBoundsChange(Component owner, int x, int y, int width, int height);
}
