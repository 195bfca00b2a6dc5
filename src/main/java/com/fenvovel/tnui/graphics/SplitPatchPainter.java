package com.fenvovel.tnui.graphics;

/**
 * Painter that draws a {@link NinePatch} built from a single 9-patch source
 * image across an {@link Rect2}, which defaults to the patch's own size.
 * Pairs with {@link PatchSplitter}: the splitter walks the marker pixels and
 * produces the {@link StretchRect}s; this painter hands the patch and the
 * splitter to {@link GridRenderer} for the actual draw calls.
 * <p>
 * Distinct from {@link PatchPainter}, which is used for patches built from
 * 9 separately supplied images.
 */
class SplitPatchPainter extends Painter {

    private final NinePatch patch;

    SplitPatchPainter(final NinePatch patch) {
        this.patch = patch;
    }

    @Override
    public void paint(final Graphics g) {
        if (area == null)
            area = new Rect2(0, 0, patch.getWidth(), patch.getHeight());

        // Drawing uses the splitter's segments, computed once when the NinePatch was constructed.
        // Image form uses the cropped interior held in patches[0].
        GridRenderer.draw(g,patch,area,patch.splitter);
    }

}
