/*
 * Defines the drawing operations a platform backend must supply, plus one process-wide current
 * instance shared through static accessors. A renderer such as NodeView.onDraw fetches the current
 * Graphics, points it at its native canvas with setTarget, and then draws. Because the instance is
 * shared, setTarget replaces the previous target for every caller. Image and nine-patch drawing
 * both go through drawImage2, and the text helpers read metrics from the current font.
 */
package com.fenvovel.tnui.graphics;

/**
 * Rendering context for 2D drawing operations.
 * <p>
 * The current instance is set with {@link #setCurrent(Graphics)}.
 */
public abstract class Graphics {
    /**
     * getCurrent returns null until setCurrent has been called. Nothing synchronizes access to it,
     * so every caller sees whichever instance was set last.
     */
    static Graphics current;

    public static void setCurrent(Graphics graphics) {
        current = graphics;
    }

    public static Graphics getCurrent() {
        return current;
    }

    public abstract int getColor();

    public abstract void setColor(int color);

    public abstract void translate(int x, int y);

    public abstract void fillCircle(int x, int y, int radius);

    public abstract void fillArc(int centerX, int centerY, int radius, float startAngle, float sweepAngle);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void fillRoundRect(int x, int y, int width, int height, int arcX, int arcY);

    public abstract void setFont(Font font);

    public abstract void setAntiAlias(boolean aa);

    public abstract void drawImage2(Image image, int dx, int dy, int anchor);

    public void drawImage(Image image, int dx, int dy, int anchor) {
        drawImage2(image, dx, dy, anchor);
    }

    public void drawNinePatch(NinePatch image, int dx, int dy, int anchor) {
        // A NinePatch is an Image, so it takes the same drawImage2 path, and any patch-specific
        // drawing is left to the subclass.
        drawImage2(image, dx, dy, anchor);
    }

    /** Baseline of the current font. */
    public int getBaseline() {
        // Uses the result of getFont directly, so there is no fallback when no font is set.
        return getFont().getBaseline();
    }

    /** Width of the text in the current font. */
    public int stringWidth(String text) {
        return getFont().stringWidth(text);
    }

    public abstract void setClip(Rect2 rect);

    public abstract boolean intersectsRect(Rect2 rect, int x, int y, int width, int height);

    public abstract void drawString(String label, int x, int y, int textColorAnchor);

    public abstract void setTarget(Object target);

    public abstract Font getFont();

    public abstract void setStrokeWidth(int width);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void getClipBounds(final Rect2 rect);

    public abstract void resetState();

    public abstract void clipRect(int x, int y, int width, int height);

    public abstract Object getNativeGraphics();

    public abstract void setARGB(int alpha, int red, int green, int blue);

    public abstract void drawImageClipped(Image image, Rect2 source, Rect2 target);

    /**
     * Whether anti-aliasing is on, as set by setAntiAlias.
     */
    public abstract boolean isAntiAlias();
}
