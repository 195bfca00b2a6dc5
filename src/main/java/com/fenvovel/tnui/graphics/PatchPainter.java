package com.fenvovel.tnui.graphics;

/**
 * Painter that draws a {@link NinePatch} built from pre-split images across
 * an {@link Rect2}, which defaults to the patch's own size.
 */
class PatchPainter extends Painter {
    private final NinePatch patch;

    PatchPainter(final NinePatch patch) {
        this.patch = patch;
    }

    @Override
    public void paint(final Graphics g) {
        // The default area is taken once. Later size changes need setArea to take effect.
        if (area == null)
            area = new Rect2(0, 0, patch.getWidth(), patch.getHeight());

        NineSliceRenderer.draw(g,patch,area);
    }
}
