package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

/**
 * Row of four columns: a count, an elided description, a value drawn in the marker colour (or
 * "N/A" when the value is not available) and an optional icon widget; the widths of the count,
 * value and icon columns come from their specs, the description takes the rest.
 */
public class CitizenItemWidget extends ElidingTextWidget {

    protected String count;
    protected String description;
    protected String value;
    protected int markerColor;
    protected boolean notAvailable;

    protected DimensionSpec countWidth;
    protected DimensionSpec descriptionWidth;
    protected DimensionSpec valueWidth;
    protected DimensionSpec iconWidth;
    protected IconTextWidget icon;

    public CitizenItemWidget(int id, String count, String description, String value,
            int markerColor, boolean notAvailable, DimensionSpec countWidth,
            DimensionSpec descriptionWidth, DimensionSpec valueWidth, DimensionSpec iconWidth,
            IconTextWidget icon) {
        super(id);
        this.count = count;
        this.description = description;
        this.value = value;
        this.markerColor = markerColor;
        this.notAvailable = notAvailable;
        this.countWidth = countWidth;
        this.descriptionWidth = descriptionWidth;
        this.valueWidth = valueWidth;
        this.iconWidth = iconWidth;
        this.icon = icon;
    }

    /** Text colour of the row when it is not focused, then when it is. */
    public void setRowColors(int normalColor, int focusedColor) {
        setColors(focusedColor, normalColor);
    }

    @Override
    protected void paintContent(Graphics g) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        int h = getCachedY();
        int cw = countWidth == null ? 0 : countWidth.getIntValue();
        int vw = valueWidth == null ? 0 : valueWidth.getIntValue();
        int iw = iconWidth == null ? 0 : iconWidth.getIntValue();
        int dw = getCachedX() - cw - vw - iw;
        Font font = BaseStyle.getInstance().getGraphic(19);
        g.setFont(font);
        g.setColor(focused ? backgroundColor2 : textColor);
        if (count != null) {
            g.drawString(count, cw / 2, h / 2, 3);
        }
        if (description != null) {
            g.drawString(elide(description, dw, font, false), cw, h / 2, 6);
        }
        String shown = notAvailable ? "N/A" : value;
        if (shown != null) {
            if (!notAvailable) {
                g.setColor(markerColor | 0xff000000);
            }
            g.drawString(shown, cw + dw + vw / 2, h / 2, 3);
        }
        if (icon != null) {
            g.translate(cw + dw + vw, 0);
            icon.paint(g);
            g.translate(-(cw + dw + vw), 0);
        }
        g.setFont(oldFont);
        g.setColor(oldColor);
    }
}
