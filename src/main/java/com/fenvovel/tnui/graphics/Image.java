/*
 * Base for drawable images: it stores the width, height and an optional painter, while subclasses
 * supply pixels, alpha and the native object. By default, scale returns the same instance and
 * refresh does nothing.
 */
package com.fenvovel.tnui.graphics;

/**
 * Base class for images, which should be implimented to support all drawing methods
 */
public abstract class Image {
    protected int width;
    protected int height;
    protected Painter painter;

    public abstract Graphics getGraphics();

    public Image scale(int newWidth, int newHeight) {
        // Ignores the requested size and returns this instance unchanged unless a subclass
        // overrides it.
        return this;
    }

    public abstract void setAlpha(int alpha);

    public abstract void getRgbData(int[] rgbData, int offset, int scanlength,
                                    int x, int y, int w, int h);

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public abstract Object getNativeImage();

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public void refresh() {
    }

    public Painter getPainter() {
        return this.painter;
    }

}
