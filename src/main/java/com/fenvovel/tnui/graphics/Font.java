package com.fenvovel.tnui.graphics;

/**
 * Platform-agnostic font descriptor used by {@link Graphics} text rendering.
 */
public abstract class Font {
    /**
     * The face and the size in pixels, as AndroidFont passes them.
     */
    protected int face;
    protected int size;

    /**
     * Constructs a new font from the specifed face, size, and style. The
     * style is not stored here.
     *
     * @param face  stored as the <code>face</code> property.
     * @param size stored as the <code>size</code> property.
     * @param style  unused here.
     */
    public Font(int face, int size, int style) {
        // Only face and size are kept; subclasses must store style themselves if they need it.
        this.face = face;
        this.size = size;
    }

    public int getHeight() {
        return this.size;
    }

    public int getFace() {
        return this.face;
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
