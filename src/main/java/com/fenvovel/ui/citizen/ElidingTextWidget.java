/*
 * Base component for text rows: it shortens strings to a pixel width with a trailing ellipsis and
 * holds the colours subclasses paint with.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;

public abstract class ElidingTextWidget extends Component {

    protected boolean highlighted;
    protected int backgroundColor2 = 0xFFFFFFFF;
    protected int textColor = 0xFF000000;

    protected ElidingTextWidget(int id) {
        super(id);
    }

    public String elide(String st, int w, Font f, boolean noEllipsis) {
        if (noEllipsis || f.stringWidth(st) <= w) {
            return st;
        }
        // Counting starts at the ellipsis width and stops at the first char that brings the total
        // to w or more, and that char is dropped; with w 50, an ellipsis of 9 and 10-pixel chars,
        // four chars are kept.
        int cursor = f.stringWidth("...");
        int i;
        for (i = 0; i < st.length(); i++) {
            cursor += f.charWidth(st.charAt(i));
            if (cursor >= w) {
                break;
            }
        }

        st = st.substring(0, i) + "...";
        return st;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setColors(int i, int j) {

        if (backgroundColor2 != i || textColor != j) {
            backgroundColor2 = i;
            textColor = j;
            if (peer != null) {
                refresh();
            }
        }
    }

}
