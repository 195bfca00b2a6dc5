package com.fenvovel.tnui.graphics;

/**
 * Platform-agnostic font descriptor used by {@link Graphics} text rendering.
 */
public abstract class Font {
    /**
     * Height has no getter in this class; subclasses read the field directly.
     */
    protected int width;
    protected int height;

    /**
     * Constructs a new font from the specifed width, height, and style. The
     * style is not stored here.
     *
     * @param width  stored as the <code>width</code> property.
     * @param height stored as the <code>height</code> property.
     * @param style  unused here.
     */
    public Font(int width, int height, int style) {
        // Only width and height are kept; subclasses must store style themselves if they need it.
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFace() {
        return this.width;
    }

    /**
     * The abstract metrics methods are supplied by each platform font.
     */
    public abstract int getBaseline();

    public abstract Object getNativeFont();

    public abstract Object getNativeHandle();

    public abstract int charWidth(char ch);

    public abstract int stringWidth(String str);

    public abstract int getLineHeight();

    public abstract int getSize();
}
