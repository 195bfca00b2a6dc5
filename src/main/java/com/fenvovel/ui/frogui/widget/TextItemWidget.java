/*
 * Peer-enabled list item label whose measured height is one and a half font baselines plus its y
 * and height paddings.
 */
package com.fenvovel.ui.frogui.widget;

public class TextItemWidget extends TextWidget {

    protected TextItemWidget self;

    public TextItemWidget(int id) {
        super(id, null, false);
        setPeerEnabled(true);
        self = this;
    }

    @Override
    public void onScrolled(int x1, int y1) {
        cachedX = x1;

        // For example, baseline 12 and paddings of 2 give 12+6+2+2 = 22.
        cachedY = font.getBaseline() + font.getBaseline() / 2 + y + height;
    }

    @Override
    public int pickColor(boolean focus) {
        return focus ? focusColor : normalColor;
    }
}
