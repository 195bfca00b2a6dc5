package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * Widget displaying an image, either aligned or tiled.
 */
public class TiledImageWidget
        extends Component {
    /** Alignment for the background image */
    protected int alignment;

    /** True if tiled drawing is enabled */
    protected boolean tiled;

    /** Image used for display */
    protected Image image;

    /**
     * Widget constructor
     *
     * @param id Id of this component.
     * @param image Image to display
     */
    public TiledImageWidget(int id, Image image) {
        super(id);

        this.image = image;
        initDefaults();
    }

    /**
     * Paints background
     *
     * @param g Graphics used for drawing
     */
    @Override
    protected void paintContent(Graphics g) {
        int cx = getCachedX();
        int cy = getCachedY();
        // Content size is the cached size minus insets. Example: cachedX 120 with insets 4 and 4
        // gives w 112.
        int w = cx - x - width;
        int h = cy - y - height;
        // An empty content area draws nothing.
        if (w > 0 && h > 0) {
            // Drawing is relative to the content origin. This is undone after resetState.
            g.translate(x, y);
            g.clipRect(0, 0, w, h);

            if (tiled) {
                Rect2 rect1 = new Rect2();
                rect1.left = 0;
                rect1.top = 0;
                rect1.right = w;
                rect1.bottom = h;
                // A null source rectangle with the destination set to the content area.
                g.drawImageClipped(image, (Rect2) null, rect1);
            } else {
                //docking alignment
                int crossAlign_x = ((alignment & 1) != 0) ?
                                 w >> 1 : 0;
                int crossAlign_y = ((alignment & 2) != 0) ?
                                 h >> 1 : 0;
                crossAlign_x = ((alignment & 8) == 0) ?
                               crossAlign_x : w;
                crossAlign_y = ((alignment & 0x20) == 0) ?
                               crossAlign_y : h;
                // alignment is passed through as the drawImage2 anchor. The default 20 sets none
                // of bits 1, 2, 8 or 0x20, so the point is 0,0.
                g.drawImage2(image, crossAlign_x , crossAlign_y, alignment);
            }
            g.resetState();
            g.translate(-x, -y);
        }
    }

    /**
     * set the image to display
     *
     * @param image Image to display
     */
    public void setImage(Image image) {
        this.image = image;

        refresh();
    }

    /**
     * Enables tiled drawing
     *
     * @param tiled true if enabled
     */
    public void setTiled(boolean tiled) {
        // Refresh only on an actual change.
        if (this.tiled != tiled) {
            this.tiled = tiled;

            refresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrolled(int scrollX, int scrollY) {
        if (image != null) {
            // Only sizes not already positive are filled. With a null image nothing changes.
            if (cachedY <= 0) {
                cachedY = image.getHeight() + y + height;
            }
            if (cachedX <= 0) {
                cachedX = image.getWidth() + x + width;
            }
        }

    }

    /**
     * adopt default values
     */
    protected void initDefaults() {
        alignment = 20;
    }

    /**
     * get the image to display
     *
     * @return Image to display
     */
    public Image getImage() {
        return image;
    }
}
