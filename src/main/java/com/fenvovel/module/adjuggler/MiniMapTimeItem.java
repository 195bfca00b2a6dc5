/*
 * Paints a selectable row with a focus-dependent icon, a title line, a parsed secondary text
 * block, an hours-and-minutes row and a count with its units. setDuration fills the hour and
 * minute strings, and setProgress derives the count and picks the label color from the share of
 * that duration still remaining. paintContent lays the rows out using spacing computed from the
 * cached height and the font baselines. textFont must be set through setText before painting,
 * along with the value, label and count fonts for any row that is shown; colors switch between a
 * selected and a normal set with focus.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public class MiniMapTimeItem extends IconTextButton {

    /**
     * Seconds in the full duration. setProgress divides by it, so it must be non-zero before a
     * positive remaining value is passed.
     */
    protected long totalSeconds = 0L;
    protected String hoursText = null;
    protected String minutesText = null;
    protected String prefix = null;
    protected String suffix = null;

    protected int labelColor = -16777216;
    protected int selectedColor = -1;
    protected int normalColor2 = -16777216;
    protected int secondaryColor = -16777216;
    protected int selectedSecondaryColor = -1;
    protected String countText = null;
    protected String countLabel = null;

    protected Font valueFont = null;
    protected boolean expanded = false;
    /**
     * Vertical gap between rows, recomputed by computeSpacing on every paint.
     */
    protected int spacing = 0;
    /**
     * Horizontal gap after each value and each unit; setLabelFont sets it to half the width of the
     * digit one.
     */
    protected int labelGap = 0;
    protected Font textFont = null;

    protected Font labelFont = null;
    protected Font countFont = null;
    protected TextRunList textBlock = null;
    protected boolean highlighted = false;

    public MiniMapTimeItem(int id) {
        super(id, null, IconLoader.driveToBannerArrowIconFocused.getImage(),
                IconLoader.driveToBannerArrowIconUnfocused.getImage());
    }

    public boolean isExpanded() {
        return expanded;
    }

    protected int drawTextAt(com.fenvovel.tnui.graphics.Graphics g, int x, int y, TextRunList textblock, com.fenvovel.tnui.graphics.Font font) {
        y = drawTextBlock(g, x, y, textblock, font);
        return y;
    }

    /**
     * Draws the value, then its units two pixels higher, moving x past both with labelGap after
     * each; a null value draws nothing and returns x unchanged. With a value width of 10, a units
     * width of 6 and a gap of 3, x grows by 22.
     */
    protected int drawLabelPair(com.fenvovel.tnui.graphics.Graphics g, int x, int y, String value, String units) {
        if (value != null) {
            g.setFont(valueFont);
            g.drawString(value, x, y, 36);
            x += valueFont.stringWidth(value);
            x = x + labelGap;
            g.setFont(labelFont);
            g.drawString(units, x, y - 2, 36);
            x += labelFont.stringWidth(units);
            x = x + labelGap;
        }
        return x;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public void setSelectedColors(int selectedcolor, int unselectedcolor) {
        selectedColor = selectedcolor;
        normalColor2 = unselectedcolor;
    }

    /**
     * Splits the seconds into whole hours and leftover minutes: 3725 gives hours 1 and minutes 2,
     * dropping the remaining 5 seconds. A zero part leaves its earlier text in place, so clearText
     * has to run first to blank it.
     */
    public void setDuration(long remaining) {
        totalSeconds = remaining;
        int hh = (int) (remaining / 3600L);
        if (hh > 0) {
            hoursText = Integer.toString(hh);
        }
        int mm = (int) ((remaining % 3600L) / 60L);
        if (mm > 0) {
            minutesText = Integer.toString(mm);
        }
    }

    /**
     * Shows a count only while time remains. nearness is the remaining share of totalSeconds in
     * percent; count is 1 from 5 percent upward and becomes whole minutes once 60 seconds remain.
     * Below 5 percent the danger color is used, up to 15 percent caution, and above that normal.
     * With a total of 1200 and 90 remaining, nearness is 7, count 1 and the color caution; with 30
     * remaining, nearness is 2, no count is shown and the color stays as it was.
     */
    public void setProgress(long remaining, String units, int normal, int caution,
            int danger) {
        // Cleared first, so a call that ends with no count also hides the previous one.
        countText = null;
        if (remaining > 0L) {
            // percentage of the total duration still remaining
            int nearness = (int) (100L * remaining / totalSeconds);
            int count = 0;
            if (nearness >= 5) {
                count = 1;
            }
            if (remaining >= 60L) {
                count = (int) (remaining / 60L);
            }
            if (count > 0) {
                countText = Integer.toString(count);
                countLabel = units;
                if (nearness < 5) {
                    labelColor = danger;
                } else if ((nearness >= 5) && (nearness <= 15)) {
                    labelColor = caution;
                } else {
                    labelColor = normal;
                }
            }
        }
    }

    /**
     * Sets the font for the hour, minute and count values, which drawLabelPair and drawCountRow
     * read.
     */
    public void setParent(com.fenvovel.tnui.graphics.Font font) {
        valueFont = font;
    }

    @Override
    protected void paintContent(com.fenvovel.tnui.graphics.Graphics g) {
        // The returned x marks where the icon area begins, and drawCountRow lays out its parts
        // leftward from it.
        int wdg_left_space = drawLeadingIcon(g);

        g.setColor(pickPrimaryColor(focused));
        computeSpacing();
        int left = x;
        // The title starts spacing pixels from the top, and the returned y is where the text block
        // begins.
        int y = drawTextAt(g, left, spacing, text, textFont);
        g.setColor(pickSecondaryColor(focused));
        drawTextBlock(g, left, y, textBlock, labelFont);

        // The duration row sits spacing pixels above the cached bottom, whatever the height of the
        // text rows above it.
        y = getCachedY() - spacing;
        g.setColor(pickLabelColor(focused));
        int x = drawLabelPair(g, left, y, hoursText, prefix);
        x = drawLabelPair(g, x, y, minutesText, suffix);

        g.setColor(pickSecondaryColor(focused));
        drawCountRow(g, wdg_left_space, y);

        drawDivider(g);
    }

    /**
     * Positions step leftward from px, first by the unit label's width and then by labelGap. The
     * suffix is raised by one countFont baseline plus two pixels, and the unit label by two. The
     * row is skipped when setProgress left no count; otherwise countFont and valueFont must be
     * set.
     */
    protected void drawCountRow(com.fenvovel.tnui.graphics.Graphics g, int px, int py) {
        if (countText != null) {
            g.setFont(countFont);
            g.drawString(countLabel, px, py - 2, 40);
            int x = px - countFont.stringWidth(countLabel);
            g.drawString(suffix, x, py - 2 - countFont.getBaseline(), 36);
            x = x - labelGap;
            g.setFont(valueFont);
            g.drawString(countText, x, py, 40);
        }
    }

    /**
     * Keeps textFont and the inherited font in step; setTextBuffer and computeSpacing read
     * textFont, so this call has to come before them.
     */
    public void setText(String text, com.fenvovel.tnui.graphics.Font font) {
        this.font = (textFont = font);
        super.setText2(text);
    }

    public void setUnits(String units, String units2) {
        prefix = units;
        suffix = units2;
    }

    /**
     * Parses the buffer with textFont, which then replaces labelFont as well; call setLabelFont
     * afterwards if a different label font is wanted.
     */
    public void setTextBuffer(StringBuffer msg) {
        setTextBlock(msg.toString(), textFont);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Draws the focus-dependent icon, vertically centered, at getWidthValue() - width, and returns
     * the space left after the WidgetFactory padding and the icon. With a width value of 240, a
     * width of 10, padding of 4 and a 16-pixel icon, the result is 210; without an icon only the
     * padding is subtracted.
     */
    protected int drawLeadingIcon(com.fenvovel.tnui.graphics.Graphics g) {
        int pad = WidgetFactory.getInstance().getCachedIndex();
        int right_edge = getWidthValue() - width - pad;
        com.fenvovel.tnui.graphics.Image image = pickIcon(focused);
        if (image != null) {
            g.drawImage2(image, getWidthValue() - width,
                    (getHeightValue() - image.getHeight()) / 2, 24);
            right_edge -= image.getWidth();
        }
        return right_edge;
    }

    protected int drawTextBlock(com.fenvovel.tnui.graphics.Graphics g, int tx, int ty, TextRunList txt, com.fenvovel.tnui.graphics.Font font) {
        if (txt != null) {
            g.setFont(font);
            // The clip width leaves room for the current icon, so pickIcon must return an image
            // whenever a text block is set.
            int w = getWidthValue() - x - width - pickIcon(focused).getWidth();
            g.clipRect(tx, ty, w, getHeightValue());
            RichText.drawText(g, tx, ty, txt, font, font, w, true);
            g.resetState();
            // y advances by one baseline plus spacing only when a block was drawn.
            ty += font.getBaseline() + spacing;
        }
        return ty;
    }

    /**
     * Divides the height left after the title baseline and the value baseline (or the label
     * baseline) into gaps: thirds when there is a second row font, halves otherwise. With a cached
     * height of 60, a title baseline of 14 and a value baseline of 16, fill is 30 and spacing is
     * 10.
     */
    protected void computeSpacing() {
        int h = 0;
        if (valueFont != null) {
            h = valueFont.getBaseline();
        } else if (labelFont != null) {
            h = labelFont.getBaseline();
        }
        int has_h = h > 0 ? 1 : 0;
        int fill = getCachedY() - textFont.getBaseline() - h;
        if (has_h != 0) {
            spacing = (fill / 3);
        } else {
            spacing = (fill / 2);
        }
    }


    public void setSelectedSecondaryColors(int selectedcolor, int unselectedcolor) {
        selectedSecondaryColor = selectedcolor;
        secondaryColor = unselectedcolor;
    }

    public void setLabelFont(com.fenvovel.tnui.graphics.Font font) {
        labelFont = font;
        // setTextBlock later replaces labelFont without updating this gap.
        labelGap = (labelFont.stringWidth("1") / 2);
    }

    /**
     * Also replaces the inherited font and labelFont, so a label font set earlier is lost; it
     * refreshes only when a peer exists.
     */
    public void setTextBlock(String block, com.fenvovel.tnui.graphics.Font font) {
        this.font = font;
        labelFont = font;
        textBlock = TextParser.parse(block);
        if (peer != null) {
            clearFlag();
            refresh();
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    protected int pickPrimaryColor(boolean focused) {
        if (focused) {
            return selectedColor;
        }
        return normalColor2;
    }

    /**
     * Clears the text block and the duration strings but not the count, which setProgress manages.
     */
    public void clearText() {
        textBlock = null;
        hoursText = null;
        minutesText = null;
    }

    public void setCountFont(com.fenvovel.tnui.graphics.Font font) {
        countFont = font;
    }

    protected void drawDivider(com.fenvovel.tnui.graphics.Graphics g) {
        if ((highlighted) && (!focused)) {
            int y = getCachedY();
            int inset = getCachedX() - (x + width) / 2;
            y -= 2;
            g.setColor(-3815995);
            g.drawLine(x / 2, y, inset, y);
            g.setColor(-263173);
            g.drawLine(x / 2, y + 1, inset, y + 1);
        }
    }

    protected int pickSecondaryColor(boolean focused) {
        if (focused) {
            return selectedSecondaryColor;
        }
        return secondaryColor;
    }

    protected int pickLabelColor(boolean focused) {
        if (focused) {
            return selectedColor;
        }
        return labelColor;
    }

    protected com.fenvovel.tnui.graphics.Image pickIcon(boolean focused) {
        if (focused) {
            return icon;
        }
        return altIcon;
    }
}
