package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;

/**
 * Label with an Icon located at the left/right/top/bottom side
 * or even at the center of the text.
 */
public class IconTextWidget extends FrogLabel {

    /** spacing between icon and text */
    protected int iconGap;

    /** icon image */
    protected Image icon;

    /**
     * alternative image drawn when the label is not focused
     */
    protected Image altIcon;


    //alignment mode of icon and text

    /**
     * icon mode.
     * the icon position mask
     */
    protected int iconMode = 0x04; //icon on the left side of the text

    /** A checked widget keeps its focused icon while unfocused. */
    protected boolean checked;

    /**
     * @param id Id of this component.
     */
    public IconTextWidget(int id) {
        // No text; the icon-only branches in paintContent handle a null text.
        this(id, null);
    }

    /**
     * @param id  Id of this component.
     * @param txt Text of this component.
     */
    public IconTextWidget(int id, String txt) {
        super(id, txt);
        setPeerEnabled(true);
    }

    /**
     * Paints the icon and the text.
     *
     * @param g Graphics used for drawing.
     */
    @Override
    protected void paintContent(Graphics g) {
        Image ic;
        // Focused draws icon and unfocused draws altIcon. If the chosen image is null, the label
        // paints as text only, so a widget with only icon set shows no icon while unfocused.
        if (isFocusedState()) {
            g.setColor(focusColor);
            ic = icon;
        } else {
            g.setColor(normalColor);
            ic = checked ? icon : altIcon;
        }
        g.setFont(font);

        if (ic != null) {
            // Mode bits are tested in order: left 0x04, then right 0x08, top 0x10 and bottom 0x20.
            // The first set bit wins. With none of them set, icon and text are centered side by
            // side.
            if ((iconMode & 0x04) != 0) {//icon on the left side
                int ty;
                //draw the icon
                ty = (getHeightValue() - ic.getHeight()) / 2;
                // The icon is centered vertically but never placed above the top inset y. Example:
                // height 40 and icon 24 give 8; with y = 10 it is drawn at 10.
                g.drawImage2(ic, x, Math.max(ty, y), 20);
                //draw the text
                ty = x + ic.getWidth() + iconGap;
                // With bit 0x01 the text is centered in the space right of the icon, and never
                // starts left of x + icon + gap.
                if ((iconMode & 0x01) != 0) {
                    //avaiable width of the label
                    int aw = getWidthValue() - x - ic.getWidth() - iconGap - width;
                    int bw = ic.getWidth() + iconGap + x;   //the value of x coordinator of the text area
                    //calculate x coordinator of the text
                    ty = (aw - RichText.measureWidth(text, font, highlightFont))
                            / 2 + bw;//as the align center
                    //excess range
                    if (ty < ic.getWidth() + iconGap + x) {
                        ty = ic.getWidth() + iconGap + x;
                    }
                }

                // The text is centered vertically by the font baseline and, unlike the icon, is
                // not clamped to y.
                int y1 = (getHeightValue() - font.getBaseline()) / 2;
                int width1 = getWidthValue() - ic.getWidth() - x - width
                        - iconGap;
                // The text area is cleared from the text start to the right inset before drawing,
                // over the full height.
                g.clipRect(ty, y1, width1, getHeightValue());
                // scrollOffset shifts the text left within the clip width width1. The last flag is
                // false only while focused with truncate set.
                RichText.drawText(g, ty - scrollOffset, y1, text, font, highlightFont,
                        width1, !(focused && truncate));
                // Restores the graphics state changed by drawText.
                g.resetState();

            } else if ((iconMode & 0x08) != 0) {
                //icon on the right side
                int ty = x;
                // Same centering rule as the left mode, with the text clamped so it never starts
                // left of x.
                if ((iconMode & 0x01) != 0) {
                    //avaiable width of the label
                    int aw = getWidthValue() - x - ic.getWidth() - iconGap - width;
                    int bw = x;  //the value of x coordinator of the text area
                    //calculate x coordinator of the text
                    ty = (aw - RichText.measureWidth(text, font, highlightFont)) / 2
                            + bw;
                    //excess range
                    if (ty < x) {
                        ty = x;
                    }
                }
                //calculate y coordinator of the text
                int y1 = (getHeightValue() - font.getBaseline()) / 2;
                //calculate width
                int width1 = getWidthValue() - ic.getWidth() - x - width
                        - iconGap;
                //clipRect
                g.clipRect(ty, y1, width1, getHeightValue());
                //draw the text
                RichText.drawText(g, ty - scrollOffset, y1, text, font, highlightFont, width1,
                        !(focused && truncate));
                // The state is reset before the icon is drawn, so the icon is not drawn with the
                // text's state.
                g.resetState();

                //draw the icon
                int tx = (getHeightValue() - ic.getHeight()) / 2;
                // The icon's right edge sits against the right inset.
                g.drawImage2(ic, getWidthValue() - width - ic.getWidth(),
                        Math.max(tx, y), 20);
            } else if ((iconMode & 0x10) != 0) {
                // Without text, the icon alone is centered in the content area.
                if (text != null) {
                    //icon on the top side
                    int tx = (getWidthValue() - ic.getWidth()) / 2;
                    // The icon, gap and text block is centered vertically, using the taller of the
                    // two font baselines. Example: height 100, insets 5 and 5, icon 30, baseline
                    // 20, gap 5 give 5 + 35 / 2 = 22.
                    int ty = Math.max(font.getBaseline(), highlightFont.getBaseline());
                    ty = y + (getHeightValue() - y - height //height of panel
                            - ic.getHeight() - ty - iconGap) / 2;
                    // The top is clamped at 0.
                    ty = ty < 0 ? 0 : ty;
                    //draw the icon
                    g.drawImage2(ic, tx, ty, 20);

                    //draw the text
                    tx = (getWidthValue() - RichText.measureWidth(text, font, highlightFont))
                            / 2;
                    // Text is centered across the whole widget width but never starts left of x.
                    if (tx < x) {
                        tx = x;             //excess range
                    }
                    // Text starts just below the icon plus gap.
                    int y1 = ic.getHeight() + iconGap + ty;
                    int width1 = getWidthValue() - x - width;
                    //clipRect
                    g.clipRect(tx, y1, width1, getHeightValue());
                    //draw the text
                    RichText.drawText(g, tx - scrollOffset, y1, text, font, highlightFont,
                            width1, !(focused && truncate));
                    g.resetState();
                } else {

                    // The icon is centered between the top and bottom insets and never above y.
                    int ty = getHeightValue() - y - height - ic.getHeight();//height of panel
                    ty = y + (ty) / 2;
                    ty = ty < y ? y : ty;

                    //draw the icon
                    int tx = (getWidthValue() - ic.getWidth()) / 2;
                    // The icon never starts left of x.
                    tx = tx < x ? x : tx;
                    g.drawImage2(ic, tx, ty, 20);
                }

            } else if ((iconMode & 0x20) != 0) {
                //icon on the bottom side
                if (text != null) {
                    int ty;
                    //draw the text
                    ty = (getWidthValue() - RichText.measureWidth(text, font, highlightFont))
                    / 2;
                    if (ty < x) {
                        ty = x;             //excess range
                    }
                    //clipRect
                    int tx = y;
                    int width1 = getWidthValue() - x - width;
                    g.clipRect(ty, tx, width1,
                            getHeightValue() );
                    //draw the text
                    RichText.drawText(g, ty - scrollOffset, tx, text, font, highlightFont,
                            width1, !(focused && truncate));
                    g.resetState();

                    // Text sits at the top inset, and the icon goes below it at y + gap +
                    // baseline. The icon's x is not clamped to x.
                    ty = y + iconGap + font.getBaseline();
                    //draw the icon
                        tx = (getWidthValue() - ic.getWidth()) / 2;
                        g.drawImage2(ic, tx, ty, 20);
                } else {
                    // Same icon-only centering as the top mode without text.
                    int Height = getHeightValue()- y - height- ic.getHeight();  //height of panel
                    Height = y + Height / 2;
                    Height = Height < y ? y : Height;
                    //draw the icon
                    int tx = (getWidthValue() - ic.getWidth()) / 2;
                    tx = tx < x ? x : tx;
                    g.drawImage2(ic, tx, Height, 20);
                }

            } else//icon and text centered side by side
            {
                // Centers the whole icon + gap + text run. Example: width 200, text 100, gap 6,
                // icon 24 give 35. The start is clamped to x.
                int spaceBetweenAdjuster = (getWidthValue()-RichText.measureWidth(text, font, highlightFont) - iconGap - ic.getWidth()) / 2;
                if (spaceBetweenAdjuster < x) {
                    spaceBetweenAdjuster = x;
                }
                // The icon is centered between the insets with no clamp.
                g.drawImage2(ic, spaceBetweenAdjuster, y + (getHeightValue() - y - height - ic.getHeight()) / 2 ,20);
                //draw the text

                spaceBetweenAdjuster += +ic.getWidth() + iconGap;
                int Height = (getHeightValue() - font.getBaseline()) / 2;
                // The text clip width runs from the text start to the right inset.
                int width1 = getWidthValue() - spaceBetweenAdjuster - width;
                g.clipRect(spaceBetweenAdjuster, Height, width1, getHeightValue());
                RichText.drawText(g, spaceBetweenAdjuster - scrollOffset, Height, text, font, highlightFont, width1,
                        !(focused && truncate));
                g.resetState();
            }
        } else {
            //icon not in the label
            int height1 = (getHeightValue() - font.getBaseline()) / 2;
            // Text without an icon never starts above y.
            height1 = height1 < y ? y : height1;
            //calculate x coordinator of the text
            int tx = (getWidthValue() - x - width - RichText.measureWidth(text, font, highlightFont))
                    / 2;
            // Centered within the area between the insets, then offset by x. Example: width 200,
            // insets 4 and 4, text 100 give 46 + 4 = 50.
            tx = tx + x;
            tx = tx < x ? x : tx;  //excess range
            int width1 = getWidthValue() - x - width;
            //clipRect
            g.clipRect(tx, height1, width1, getHeightValue());
            //draw the text
            RichText.drawText(g, tx - scrollOffset, height1, text, font, highlightFont, width1,
                    !(focused && truncate));
            g.resetState();
        }

    }

    /**
     * Set the icon and its mode of position.
     *
     * @param icon         Icon image for rendering.
     * @param altIcon      Icon image of alternative style.
     * @param pos_icolMask Position and alignment mask.
     */
    public void setIcons(Image icon, Image altIcon, int pos_icolMask) {
        this.icon = icon;
        this.altIcon = altIcon;
        this.iconMode = pos_icolMask;
        // Icons and mode change the size from onScrolled and the layout in paintContent, so this
        // uses the same clearFlag and refresh as setIconGap.
        clearFlag();
        refresh();
    }

    /** True clears the side bits, so icon and text are centered side by side; false puts the icon left. */
    public void setCentered(boolean centered) {
        setIcons(icon, altIcon, centered ? iconMode & ~0x3C : iconMode | 0x04);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrolled(int scrollX, int scrollY) {
        // Sets cachedX and cachedY as the preferred size. Without any icon the superclass sizing
        // applies.
        if (icon == null && altIcon == null) {//have no icon
            super.onScrolled(scrollX, scrollY);
        } else {
            Image tempIcon;
            //tempIcon use the icon normally
            if (icon != null) {
                // Sizing uses icon when set, even though paint shows altIcon while unfocused.
                tempIcon = icon;
            } else {
                tempIcon = altIcon;
            }

            // Side modes: width is text + icon + gap + insets, and height is the larger of icon
            // and baseline plus insets. Centered mode (no side bit) leaves cachedX and cachedY
            // unchanged.
            if ((iconMode & 0x04) != 0 ||
                    (iconMode & 0x08) != 0) {
                cachedX = RichText.measureWidth(text, font, highlightFont)
                        + x + width + tempIcon.getWidth() + iconGap;
                int iconHeight = tempIcon.getHeight();
                if (iconHeight > font.getBaseline()) {
                    cachedY = iconHeight + y + height;
                } else {
                    cachedY = font.getBaseline() + y + height;
                }
            } else if ((iconMode & 0x10) != 0 ||
                    (iconMode & 0x20) != 0) {
                // Stacked modes: heights add, with the gap counted only when there is text, and
                // width is the larger of icon and text plus insets.
                cachedY = tempIcon.getHeight() + y + height;
                if (text != null) {
                    cachedY += font.getBaseline() + iconGap;
                }
                int tmp = RichText.measureWidth(text, font, highlightFont);
                if (tempIcon.getWidth() > tmp) {
                    cachedX = tempIcon.getWidth() + x + width;
                } else {
                    cachedX = x + tmp + width;
                }
            }
        }
    }

    /**
     * Set the spacing between icon and text.
     *
     * @param iconGap Spacing between icon and text
     */
    /** The popup or page the item belongs to gets its events. */
    public void setOwner(EventHandler owner) {
        setFirstHandler(owner);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        repaint();
    }

    public void setIconGap(int iconGap) {
        this.iconGap = iconGap;
        clearFlag();
        refresh();
    }

    /**
     * Gets the spacing between icon and text.
     *
     * @return int Spacing between icon and text.
     */
    public int refreshStyle() {
        return iconGap;
    }

    /**
     * Get the icon for using.
     *
     * @return Image for using.
     */
    public Image getIcon() {
        return icon;
    }

    /**
     * Get the alternative icon.
     *
     * @return Image for using.
     */
    public Image getAltIcon() {
        return altIcon;
    }

}
