package com.fenvovel.tnui.graphics;

/**
 * Creates fonts and images for the concrete graphics implementation.
 * The instance is set by each implementation with {@link #setInstance(GraphicsFactory)}.
 */
public abstract class GraphicsFactory {
    /**
     * Null until an implementation calls setInstance. PatchSplitter.buildSegments and the relayout
     * command dereference it.
     */
    static GraphicsFactory instance;
    /** Cached default font. */
    protected Font defaultFont;
    /** Cached font derived from the default font. */
    protected Font scaledFont;

    public static void setInstance(GraphicsFactory instance) {
        GraphicsFactory.instance = instance;
    }

    public static GraphicsFactory getInstance() {
        return instance;
    }

    public abstract Font createFont(int face, int style, int size);

    public abstract Image createImage(int width, int height);

    public abstract Image createSubImage(Image src, int x, int y, int width, int height);

    public abstract Image createImageFromBytes(byte[] data);

    public abstract void wrapNative(Object o);

    /**
     * Default font for UI text, created on first use and cached.
     */
    public Font getDefaultFont() {
        // Created once and reused while the field stays non-null.
        if (defaultFont == null) {
            defaultFont = createFont(0, 8, 16);
        }
        return defaultFont;
    }

    /**
     * Font derived from the default font, created on first use and cached.
     */
    public Font getScaledFont() {
        if (scaledFont == null) {
            // Builds from the default font's face and size, creating the default font first if
            // needed.
            scaledFont = createFont(getDefaultFont().getFace(), 1, getDefaultFont().getSize());
        }
        return scaledFont;
    }
}
