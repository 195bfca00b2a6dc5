/*
 * Paints one route row in three cells: an icon cell as wide as leftIcon's value, a summary cell,
 * and a label cell as wide as rightIcon's value, with spacerIcon as the summary's inner margin.
 * paintContent calls the three painters from left to right and restores the font and colour around
 * them. getCachedX() serves as the row's right edge and getCachedY() as its height. Highlighting
 * swaps the frame image and adds a segment icon at the summary's right end.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.nav.NavIconMapper;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.BaseStyle;

public class RouteDetailRow extends ElidingTextWidget {

    protected String summary;
    protected String label;
    protected int iconId;

    protected DimensionSpec leftIcon;
    protected DimensionSpec frameIcon;
    protected DimensionSpec rightIcon;
    protected DimensionSpec spacerIcon;

    public RouteDetailRow(int id, int iconId, String summary, String label,
            DimensionSpec leftIcon, DimensionSpec frameIcon, DimensionSpec rightIcon,
            DimensionSpec spacerIcon) {
        super(id);
        this.iconId = iconId;
        this.label = label;
        this.summary = summary;
        this.leftIcon = leftIcon;
        this.frameIcon = frameIcon;
        this.rightIcon = rightIcon;
        this.spacerIcon = spacerIcon;
    }

    private void drawLeftIcon(Graphics g) {

        int oldColor = g.getColor();
        int w = leftIcon.getIntValue();
        int fw = frameIcon.getIntValue();
        // The frame and the overlay are both drawn at the cell's midpoint (w/2, height/2), with
        // the frame image resized to a square of frameIcon's value.
        int lw = w / 2;
        int fw2 = getCachedY() / 2;

        DimensionSpec icon = IconLoader.iconFrame;
        if (highlighted) {
            icon = IconLoader.iconFrameHighlighted;
        }

        Image img = icon.getImage();
        img.setWidth(fw);
        img.setHeight(fw);
        g.drawImage2(icon.getImage(), lw, fw2, 3);
        DimensionSpec overlay = NavIconMapper.getIcon(iconId, false);
        if (overlay != null) {
            g.drawImage2(overlay.getImage(), lw, fw2, 3);
        }
        g.setColor(BaseStyle.getInstance().getColor(7));
        g.setStrokeWidth(0);
        // A colour-7 divider is drawn at x = w, the icon cell's right edge.
        g.drawLine(w, 0, w, getCachedY());
        g.setColor(oldColor);

    }

    private void drawSummary(Graphics g) {
        int oldColor = g.getColor();
        int strH = getCachedY();

        int segW = IconLoader.currentSegmentIconUnfocused.getImage().getWidth();
        int sw = spacerIcon.getIntValue();
        // Text width is the middle cell minus both spacers: a width of 300 with left 40, right 60
        // and spacer 5 gives 190, and highlighting subtracts the segment icon plus one more
        // spacer, so an icon 20 wide leaves 165.
        int w = getCachedX() - leftIcon.getIntValue() - rightIcon.getIntValue() - sw * 2;

        Font labelFont = BaseStyle.getInstance().getGraphic(19);

        if (highlighted) {
            w -= (segW + sw);
        }

        int x1 = leftIcon.getIntValue() + sw;
        int y1 = strH / 2;
        g.setFont(labelFont);
        // Focused rows draw text in backgroundColor2 and the others in textColor.
        if (focused) {
            g.setColor(backgroundColor2);
        } else {
            g.setColor(textColor);
        }
        g.drawString(elide(summary, w, labelFont, false), x1, y1, 6);

        if (highlighted) {
            // The segment icon sits one spacer to the left of the label cell.
            x1 = getCachedX() - rightIcon.getIntValue();
            x1 -= sw + segW;
            y1 = strH / 2;
            Image icon = IconLoader.currentSegmentIconUnfocused.getImage();
            g.drawImage2(icon, x1, y1, 6);
        }

        g.setColor(BaseStyle.getInstance().getColor(7));
        int x = getCachedX() - rightIcon.getIntValue();
        g.setStrokeWidth(0);
        g.drawLine(x, 0, x, getCachedY());

        g.setColor(oldColor);
    }

    private void drawLabel(Graphics g) {
        int oldColor = g.getColor();

        int x2 = getCachedX();
        int y2 = getCachedY();

        Font labelFont = BaseStyle.getInstance().getGraphic(20);
        int x1 = x2 - rightIcon.getIntValue() / 2;
        int y1 = y2 / 2;
        g.setFont(labelFont);
        if (focused) {
            g.setColor(backgroundColor2);
        } else {
            g.setColor(textColor);
        }
        // The label is placed at the right cell's midpoint and, unlike the summary, is not elided.
        g.drawString(label, x1, y1, 3);
        g.setColor(oldColor);

    }

    @Override
    protected void paintContent(Graphics g) {

        int oldColor = g.getColor();
        Font oldFont = g.getFont();

        drawLeftIcon(g);
        drawSummary(g);
        drawLabel(g);

        g.setFont(oldFont);
        g.setColor(oldColor);

    }

}
