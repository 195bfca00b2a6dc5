package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;

/**
 * An icon-plus-text widget that draws its icon above the text and can draw a
 * second icon above the text as well, shifted by a configurable gap.
 */
public class CitizenIconTextWidget extends com.fenvovel.ui.frogui.widget.IconTextWidget {
    private Image secondaryIcon;
    private int iconGap2;

    /**
     * @param i the style / resource identifier
     * @param s the label text
     */
    public CitizenIconTextWidget(int i, String s) {
        super(i, s);
        iconMode = 16;
    }

    /**
     * Sets the horizontal gap between the primary icon and the secondary icon.
     */
    public void setIconGap2(int i) {
        iconGap2 = i;
    }

    /**
     * Paints the label: selects the focused or unfocused icon and color, then
     * centers the primary icon (and the optional secondary icon) above the text,
     * which is drawn through {@link RichText} within the widget bounds.
     */
    @Override
    protected void paintContent(Graphics g) {

        Image image;
        if (isFocusedState()) {
            g.setColor(focusColor);
            image = icon;
        } else {
            g.setColor(normalColor);
            image = altIcon;
        }
        g.setFont(font);
        if (image == null) {
            return;
        }
        int j = getCachedX() >> 1;
        if (text != null) {

            int k = font.getBaseline() >= highlightFont.getBaseline() ? font.getBaseline() : highlightFont.getBaseline();
            int l = y + ((getHeightValue() - y) - height - image.getHeight() - k - iconGap) / 2;
            if (l < 0) {
                l = 0;
            }
            g.drawImage2(image, j, l, 17);

            if (secondaryIcon != null) {
                int secondaryX = (getCachedX() - iconGap2) >> 1;
                if (text != null) {
                    int secondaryY = y + ((getHeightValue() - y) - height - secondaryIcon.getHeight() - k - iconGap) / 2;
                    g.drawImage2(secondaryIcon, secondaryX, secondaryY, 17);
                }
            }

            int i1 = (getWidthValue() - RichText.measureWidth(text, font, highlightFont)) / 2;
            if (i1 < x) {
                i1 = x;
            }
            int j1 = l + image.getHeight() + iconGap;
            int k1 = getWidthValue() - x - width;
            g.clipRect(i1, j1, k1, getHeightValue());
            RichText.drawText(g, i1 - scrollOffset, j1, text, font, highlightFont, k1, !focused || !truncate);
            g.resetState();
        } else {

            int l = y + ((getHeightValue() - y) - height - image.getHeight()) / 2;
            if (l < y) {
                l = y;
            }
            int k = (getWidthValue() - image.getWidth()) / 2;
            if (k < x) {
                k = x;
            }
            g.drawImage2(image, k, l, 20);
        }
    }

    /**
     * Sets a second icon drawn above the text, shifted left by the gap set
     * through {@link #setIconGap2}.
     */
    public void setSecondaryIcon(Image image) {

        secondaryIcon = image;

    }
}
