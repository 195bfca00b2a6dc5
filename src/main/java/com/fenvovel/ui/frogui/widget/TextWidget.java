/*
 * Draws a single line of rich text in the focus or normal color. The text is placed left, right or
 * centered by alignment bits, centered vertically between the paddings and clipped to the width
 * inside them.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.frogui.text.RichText;

public class TextWidget extends FrogLabel {

    protected int alignment = 4;

    public TextWidget(int id, String text) {
        this(id, text, false);
    }

    protected TextWidget(int id, String text, boolean disableLayout) {
        super(id, text, disableLayout);
    }

    @Override
    protected void paintContent(Graphics g) {
        int textX, textY;

        // the label may be disabled/focused, so we must set the color
        if (isFocusedState()) {
            g.setColor(focusColor);
        } else {
            g.setColor(normalColor);
        }

        // set the font
        g.setFont(font);

        // Bit 4, the default, takes priority over bit 8. With neither bit set, the text is
        // centered.
        if ((alignment & 4) != 0) {
            textX = x;
        } else if ((alignment & 8) != 0) {
            textX = getWidthValue() - RichText.measureWidth(text, font, highlightFont) - width;
        } else // centered
        {
            textX = getWidthValue() / 2 - RichText.measureWidth(text, font, highlightFont) / 2;
        }

        // A right or centered position never starts left of the left padding, so long text stays
        // readable from its start.
        if (textX < x) {
            textX = x;
        }

        // single row text, centered vertically within the paddings
        textY = (getHeightValue() - font.getBaseline() - y - height) / 2 + y;

        g.clipRect(textX, textY, getWidthValue() - x - width, getHeightValue());

        RichText.drawText(g, textX - scrollOffset, textY, text, font, highlightFont,
                getWidthValue() - x - width, !focused || !truncate);

        g.resetState();
    }

    public void setAlignment(int alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;

            // Clearing the flag before refresh makes the new alignment be laid out again.
            clearFlag();
            refresh();
        }
    }
}
