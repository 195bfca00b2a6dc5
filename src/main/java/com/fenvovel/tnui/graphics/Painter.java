package com.fenvovel.tnui.graphics;

/**
 * Strategy that paints some content.
 * <p>
 * The base class just holds the {@link #area} the painter draws into;
 * subclasses implement {@link #paint}.
 */
public abstract class Painter {
    /**
     * Null until setArea. Both patch painters default it to the patch size on first paint and keep
     * that value.
     */
    protected Rect2 area;

    public Rect2 getArea() {
        return this.area;
    }

    public abstract void paint(Graphics g);

    public void setArea(Rect2 area) {
        this.area = area;
    }


}
