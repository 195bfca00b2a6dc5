/*
 * Draws the inherited rich text together with one of two icons, choosing the icon and the text
 * color from the focused state on each paint. The icon goes left of, right of, above or below the
 * text, or is centered with it, according to bit flags in iconAlignment. paintContent positions
 * the icon itself and hands the text to the inherited paintText with an x offset and a starting y.
 * onScrolled first lets the parent lay out the text, then enlarges the cached size to make room
 * for the icon, but only when both icons are set.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

/**
 * Rich text widget with an optional icon for the active and inactive states.
 */
public class IconTextWidget2 extends RichTextWidget {

    /**
     * Image to be displayed for active state
     */
    protected Image activeIcon;
    /**
     * Image to be displayed for inactive state
     */
    protected Image inactiveIcon;
    /**
     * Default color of the text in active state
     */
    protected int activeColor = 0xffffffff;
    /**
     * Default color of the text in inactive state
     */
    protected int inactiveColor = 0xff000000;
    /**
     * Alignment of icon in this widget
     */
    protected int iconAlignment = 4;

    /**
     * C'tor for IconTextWidget2
     *
     * @param id component id
     */
    public IconTextWidget2(int id) {
        // Delegates with a null text; the parent's setText ignores null, so the widget starts with
        // the empty string from the parent's field.
        this(id, null);
    }

    /**
     * C'tor for IconTextWidget2
     *
     * @param id component id
     * @param text text to be displayed
     */
    public IconTextWidget2(int id, String text) {
        super(id, text);
        // Alignment 1 makes the inherited paintText center each line within wrapWidth, on top of
        // the x offset this class passes in.
        setAlignment((byte) 1);
        setPeerEnabled(true);
    }

    @Override
    protected void paintContent(Graphics g) {
        Image currentIcon = null;
        // The icon and color are chosen on every paint and textColor is overwritten too, so a
        // value set through setTextColor is replaced by activeColor or inactiveColor at the next
        // paint.
        if (isFocusedState()) {
            g.setColor(activeColor);
            currentIcon = activeIcon;
            textColor = activeColor;
        } else {
            g.setColor(inactiveColor);
            currentIcon = inactiveIcon;
            textColor = inactiveColor;
        }

        g.setFont(font);
        if (currentIcon != null) {
            // The bits are tested in the order 4, 8, 0x10, 0x20, so when several are set the first
            // one wins; with none of them set, the last branch centers icon and text together.
            if ((iconAlignment & 4) != 0) {
                // icon left of the text
                int pos = x;
                // Centers the icon in the full height and never places it above the top margin:
                // height 40 and a 16 pixel icon give 12, while a 60 pixel icon gives -10, which is
                // raised to y.
                int iconYPos = (this.getHeightValue() - currentIcon.getHeight()) / 2;
                if (iconYPos < y) {
                    iconYPos = y;
                }
                g.drawImage2(currentIcon, pos, iconYPos, 20);
                pos = x + currentIcon.getWidth() + padding;
                int yPos = (this.getHeightValue() - contentHeight) / 2;
                // The text is shifted right by the icon width plus padding and starts at the
                // vertically centered content block.
                paintText(g, currentIcon.getWidth() + padding, yPos);
            } else if ((iconAlignment & 8) != 0) {
                // icon right of the text
                int pos = x;
                if ((iconAlignment & 1) != 0) {
                    pos = (this.getWidthValue() - x - width - currentIcon.getWidth() - padding) - wrapWidth;
                    pos = pos / 2 + x;
                    if (pos < x) {
                        pos = x;
                    }
                }
                int yPos = (this.getHeightValue() - contentHeight) / 2;
                // A negative offset moves the text left by the icon width plus padding, leaving
                // room for the icon drawn at the right edge.
                paintText(g, -(currentIcon.getWidth() + padding), yPos);
                yPos = (this.getHeightValue() - contentHeight) / 2;
                if (yPos < y) {
                    yPos = y;
                }
                // The icon sits the right margin in from the widget's right edge: widget width
                // 100, width 2 and a 16 pixel icon give x = 82.
                g.drawImage2(currentIcon, this.getWidthValue() - width - currentIcon.getWidth(), yPos, 20);
                pos = this.getWidthValue() - width - currentIcon.getWidth() - padding;
            } else if ((iconAlignment & 0x10) != 0) {
                // icon above the text
                int xPos = (getWidthValue() - currentIcon.getWidth()) / 2;
                if (text != null) {
                    int iconYPos = 0;
                    if (font.getBaseline() < boldFont.getBaseline()) {
                        iconYPos = boldFont.getBaseline();
                    } else {
                        iconYPos = font.getBaseline();
                    }
                    // Centers icon, padding and text block together between the margins: height
                    // 80, y and height 2, icon 16, contentHeight 24 and padding 2 give 2 +
                    // (80-2-2-16-24-2)/2 = 19; a negative result is raised to 0.
                    iconYPos = y + (this.getHeightValue() - y - height - currentIcon.getHeight() - contentHeight - padding) / 2;
                    if (iconYPos < 0) {
                        iconYPos = 0;
                    }
                    g.drawImage2(currentIcon, xPos, iconYPos, 20);
                    xPos = (this.getWidthValue() - wrapWidth) / 2;
                    if (xPos < x) {
                        xPos = x;
                    }
                    // The text starts just below the icon and padding, 19 + 16 + 2 = 37 in the
                    // example above.
                    int yPos = currentIcon.getHeight()+padding+iconYPos;
                    paintText(g, currentIcon.getWidth()+padding, yPos);
                } else {
                    // only icon should be shown(center aligned)
                    int iconYPos = y + (this.getHeightValue() - y - height - currentIcon.getHeight()) / 2;
                    if (iconYPos < y) {
                        iconYPos = y;
                    }
                    xPos = (this.getWidthValue() - currentIcon.getWidth()) / 2;
                    if (xPos < x) {
                        xPos = x;
                    }
                    g.drawImage2(currentIcon, xPos, iconYPos, 20);
                }
            } else if ((iconAlignment & 0x20) != 0) {
                // icon below the text
                if (text != null) {
                    int xPos = (this.getWidthValue() - wrapWidth) / 2;
                    if (xPos < x) {
                        xPos = x;
                    }
                    int yPos = y;
                    // The text starts at the top margin, and the icon follows one padding below
                    // the laid-out content height, centered horizontally.
                    paintText(g, currentIcon.getWidth()+padding, yPos);
                    yPos = y+padding+contentHeight;
                    g.drawImage2(currentIcon, (this.getWidthValue() - currentIcon.getWidth()) / 2, yPos, 20);
                } else {
                    int iconYPos = y + (this.getHeightValue() - y - height - currentIcon.getHeight()) / 2;
                    if (iconYPos < y) {
                        iconYPos = y;
                    }
                    int xPos = (this.getWidthValue() - currentIcon.getWidth()) / 2;
                    if (xPos < x) {
                        xPos = x;
                    }
                    g.drawImage2(currentIcon, xPos, iconYPos, 20);
                }
            } else {
                // Centers the combined width of icon, padding and wrapped text: widget width 120,
                // wrapWidth 80, padding 2 and a 16 pixel icon give (120-80-2-16)/2 = 11, raised to
                // at least x.
                int pos = (this.getWidthValue() - wrapWidth) - padding - currentIcon.getWidth();
                // icon and text centered together
                pos = pos / 2;
                if (pos < x) {
                    pos = x;
                }
                int iconYPos = (this.getHeightValue() - currentIcon.getHeight()) / 2;
                if (iconYPos < y) {
                    iconYPos = y;
                }
                g.drawImage2(currentIcon, pos, iconYPos, 20);
                pos = pos + currentIcon.getWidth() + padding;
                int yPos = (this.getHeightValue() - contentHeight) / 2;
                paintText(g, currentIcon.getWidth() + padding, yPos);
            }
        } else {
            // this means icon is not set
            int yPos = (this.getHeightValue() - contentHeight) / 2 + y;
            // Without an icon the text is centered vertically below the top margin and never
            // starts above y.
            if (yPos < y) {
                yPos = y;
            }
            paintText(g, 0, yPos);
        }
    }

    @Override
    public void onScrolled(int xoffs, int yoffs) {
        super.onScrolled(xoffs, yoffs);
        // When either icon is missing this returns after the parent's layout, so the cached size
        // covers the text only; the sizes below use activeIcon's dimensions.
        if (activeIcon == null || inactiveIcon == null) {
            return;
        }
        Image currentIcon = activeIcon;

        // Side placement adds icon width and padding to the text width and takes the taller of
        // icon and text plus both margins: icon 16x20, wrapWidth 80, x + width 4 and padding 2
        // give 102 wide; contentHeight 30 gives 34 high.
        if (((iconAlignment & 4) != 0) || ((iconAlignment & 8) != 0)) {
            cachedX = currentIcon.getWidth() + wrapWidth + x + width + padding;
            int currentIconHeight = currentIcon.getHeight();
            if (currentIconHeight > contentHeight) {
                cachedY = currentIconHeight + y + height;
            } else {
                cachedY = contentHeight + y + height;
            }
        } else if (((iconAlignment & 0x10) != 0) || ((iconAlignment & 0x20) != 0)) {
            // Stacked placement sums the heights and takes the wider of icon and text; the
            // centered placement keeps the parent's cached size unchanged.
            cachedY = currentIcon.getHeight() + y + height;
            if (text != null) {
                cachedY+=(contentHeight + padding);
            }
            if (currentIcon.getWidth() > wrapWidth) {
                cachedX = currentIcon.getWidth() + x + width;
            } else {
                cachedX = wrapWidth + x + width;
            }
        }
    }

    /**
     * Sets the color of text in active and inactive states
     *
     * @param activeColor color of active state
     * @param inactiveColor color for inactive state
     */
    public void setColors(int activeColor, int inactiveColor) {
        // Stores and refreshes only when a color actually changed, and refreshes only once a peer
        // exists.
        if ((this.activeColor != activeColor) || (this.inactiveColor != inactiveColor)) {
            this.activeColor = activeColor;
            this.inactiveColor = inactiveColor;
            if (peer != null) {
                refresh();
            }
        }
    }

    /**
     * Computes the line height for this widget
     *
     * @return line height of this widget
     */
    @Override
    protected int computeLineHeight() {
        // Unlike the parent, no padding is added, so lines here are spaced by the font baseline
        // alone; layoutText and paintText both go through this method.
        this.lineHeight = font.getBaseline();
        return this.lineHeight;
    }
}
