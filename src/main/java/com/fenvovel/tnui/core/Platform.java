package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * The abstract factory of fundamental services.
 */
public abstract class Platform extends GraphicsFactory {
    /**
     * The Text provider.
     */
    protected TextProvider textProvider;

    /**
     * Set the text provider.
     *
     * @param provider TextProvider instance
     */
    final void setInstance(TextProvider provider) {
        // Package-private, so only classes in this package can install the provider. Components
        // treat a null provider as having no language.
        this.textProvider = provider;
    }

    /**
     * Gets current screen.
     *
     * @return the current screen
     */
    public abstract Screen getCurrentScreen();

    /**
     * Gets width of the screen.
     *
     * @return the screen width
     */
    public abstract float getScreenWidth();

    /**
     * Gets the density.
     *
     * @return the density
     */
    public abstract float getDensity();

    public abstract void runLater(Runnable runnable);

    /**
     * get the screen scale;
     *
     * @return the scale
     */
    public abstract float getScale();

    /**
     * May return null. Component's constructor and paint check for null; localize does not.
     */
    public final TextProvider getTextProviderInstance() {
        return textProvider;
    }

    public abstract void setScreenFor(Screen screen);

    public abstract int getDisplayCount();

    public abstract int getLimit(int value);

    public abstract int getMaxCount();

    /**
     * Gets backend.
     *
     * @return the backend
     */
    public abstract int getBackend();

    /** Binds the platform to its context (on Android, the hosting activity). */
    public abstract void setContext(Object context);

    /** Pixel height of the display. */
    public int getScreenHeight() {
        return getDisplayCount();
    }

    /** The bold variant of the default font: the scaled font, created with style 1. */
    public Font getBoldFont() {
        return getScaledFont();
    }
}
