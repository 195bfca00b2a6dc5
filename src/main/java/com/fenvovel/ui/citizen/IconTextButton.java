package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

/**
 * A button with an icon and a title. While it is focused, its focus decoration is drawn at the
 * right edge, inside the right padding.
 */
public class IconTextButton extends IconTextWidget {

    protected Image focusDecoration;
    /** Drawn in the same place while not focused; none until setArrowImages. */
    protected Image arrow;

    public IconTextButton(int id, String title, Image icon, Image focusDecoration) {
        super(id, title);
        this.focusDecoration = focusDecoration;
        setIcons(icon, icon, iconMode);
    }

    @Override
    protected void paintContent(Graphics g) {
        super.paintContent(g);
        Image decoration = isFocusedState() ? focusDecoration : arrow;
        if (decoration != null) {
            g.drawImage2(decoration, getWidthValue() - width - getPadding() - decoration.getWidth(),
                    (getHeightValue() - decoration.getHeight()) / 2, 20);
        }
    }

    public void setArrowImages(Image arrow, Image focusedArrow) {
        this.arrow = arrow;
        this.focusDecoration = focusedArrow;
    }

    /** Gap between the focus decoration and the right padding: the icon gap. */
    public int getPadding() {
        return iconGap;
    }
}
