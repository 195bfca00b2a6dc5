/*
 * Lays out tagged text (bold, image, url and tel markup parsed by TextParser) as wrapped lines of
 * TextRunList, paints them with an alignment, and maps a single touch back to the index of the
 * link under it. onScrolled drives layout: it fixes wrapWidth, starts over through reset when that
 * width changes, chooses page and chunk sizes, calls layoutText and stores wrapWidth by
 * contentHeight as the cached size. The layout state (pendingText, currentChunk, elementIndex,
 * currentLine, batchLimit) carries over between calls, so each later call continues where the
 * previous one stopped. paintText records the first and last visible lines, and findLineIndex
 * later searches that range when an event arrives.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.StyledRun;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;
import com.fenvovel.ui.tnui.text.TextToken;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

public class RichTextWidget extends Component {
    /**
     * Read by paintText: 1 centers each line, 4 draws it at x, 8 right-aligns it; any other value
     * leaves a line at the previous line's x.
     */
    protected byte alignment = 4;
    protected int textColor;

    protected Font font;
    protected Font boldFont;
    private Font regularFont;

    /**
     * Set when the wrap width changes after an earlier layout; the next paintText clears it and
     * calls clearFlag.
     */
    protected boolean needsRelayout = false;

    // layout
    protected Vector lines = new Vector();
    /**
     * Range of lines that intersected the clip in the last paintText, or -1 before any paint;
     * findLineIndex searches only this range.
     */
    protected int firstVisibleLine = -1;

    protected String text = "";

    protected Rect2 clipRegion = new Rect2();

    /**
     * Zero until the first layout, which lets onScrolled tell a first width from a changed one.
     */
    protected int lastWidth; // last known limit
    /**
     * Starts at y + height in reset and grows by computeLineHeight for each committed line, so it
     * includes both vertical margins.
     */
    protected int contentHeight;
    /**
     * Running right edge of currentLine; it starts at x + width, so both horizontal margins count
     * against wrapWidth.
     */
    protected int currentLineWidth;
    /**
     * Holds the link index found by the last single-pointer event, not a line number.
     */
    protected int touchedLine;

    // style
    protected int padding = 0;
    protected int lineHeight;

    // text context
    protected int wrapWidth; // cached width, else the width passed to layout

    /**
     * Largest piece of pendingText handed to TextParser.parseLimited at once.
     */
    protected int chunkSize;
    protected TextRunList currentChunk;
    protected int elementIndex;
    /**
     * Line being filled; it joins lines only when a later token forces a break or the text ends.
     */
    protected TextRunList currentLine;

    protected StyledRun primaryStyle; // reused in paintText(), does not hold any persistent state
    protected StyledRun secondaryStyle; // reused in paintText(), does not hold any persistent state
    /**
     * Its graphics field is the font that bold and link tags switch to during layout; defaultStyle
     * keeps the font that closing tags restore.
     */
    protected StyledRun currentStyle; // text style
    protected StyledRun defaultStyle; // text style
    protected ValueProvider imageLoader;
    protected boolean inLink;
    protected StringBuffer linkText;
    /**
     * inLink, linkText and linkCount collect the text of each url or tel run; linkCount is the
     * index the next link will get in links.
     */
    protected int linkCount;

    protected boolean inImage;

    /**
     * Line count at which layoutText stops; it grows by linesPerPage after each call.
     */
    protected int batchLimit;
    protected int linesPerPage;
    /**
     * Text not yet parsed into chunks; reset refills it from text.
     */
    protected String pendingText;
    protected int lastVisibleLine;

    // link texts collected while laying out
    protected Vector links;

    public RichTextWidget(int id, String text) {
        super(id);
        refreshStyle();

        setText(text);
    }

    // returns the link index of the token containing the specified x position
    private int linkIndexAt(int xPos, TextRunList tList) {
        // Tokens are scanned in order, and the first whose pixel span from end to end + start
        // contains xPos wins; start holds the width set in layoutText, and link tokens carry their
        // link's index in offset.
        Vector tokens = tList.getTokens();
        for (int i = 0; i < tokens.size(); i++) {
            TextToken element = (TextToken) tokens.elementAt(i);
            if (element.end <= xPos && xPos <= element.end + element.start) { // element.end holds the starting x pixel position
                return element.offset;
            }
        }

        return -1;
    }

    /**
     * Besides appending, tracks links: '<url>a</url><tel>b</tel>' gives links "a" then "b", with
     * token a's offset 0 and token b's offset 1.
     */
    private void appendElement(TextRunList line, TextToken element) {
        if (element.isTag) {
            if (element.text.startsWith("<tel>") || element.text.startsWith("<url>")) {
                inLink = true;
            } else {
                if ((element.text.startsWith("</tel>") || element.text.startsWith("</url>")) && inLink) {
                    if (links == null) {
                        links = new Vector();
                    }

                    // An empty link is neither stored nor counted, so offsets stay aligned with
                    // positions in links.
                    if (linkText != null && linkText.length() > 0) {
                        links.addElement(linkText.toString());
                        linkCount++;
                        linkText.delete(0, linkText.length());
                    }
                    inLink = false;
                }
            }
        }

        if (inLink && !element.isTag) {
            if (linkText == null) {
                linkText = new StringBuffer();
            }
            linkText.append(element.text);
            element.offset = linkCount;
        }

        line.add(element);
    }

    /**
     * Splits a token too wide for one line into pieces that each fit after x + width; does nothing
     * unless wrapWidth is positive.
     */
    private void splitIntoLines(Vector lineList, String txt) {
        if (wrapWidth > 0) {
            int tempWidth = x + width;

            for (int i = 0; i < txt.length(); i++) {
                tempWidth += currentStyle.graphics.charWidth(txt.charAt(i));
                // The cut falls before the character that reaches wrapWidth: wrapWidth 50, x +
                // width 4 and 6 pixel characters reach 52 at index 7, so the first piece holds 7
                // characters and the rest is split again.
                if (tempWidth >= wrapWidth) {
                    TextToken te = new TextToken(txt.substring(0, i), false);
                    te.start = currentStyle.graphics.stringWidth(te.text);
                    lineList.addElement(te);
                    splitIntoLines(lineList, txt.substring(i));
                    return;
                }
            }

            TextToken te = new TextToken(txt, false);
            te.start = currentStyle.graphics.stringWidth(te.text);
            lineList.addElement(te);
        }
    }

    /**
     * Binary search over the lines visible in the last paint; it returns -1 when no line matches
     * or no paint has set the range, because compareLine then reports -2.
     */
    private int findLineIndex(int yPos) {
        int uLimit = firstVisibleLine;
        int lLimit = lastVisibleLine;
        int iPos = (uLimit + lLimit) / 2;
        int strCond = compareLine(iPos, yPos);
        boolean isCond = (strCond != 0 && strCond != -2 && uLimit <= lLimit);

        while (isCond) {
            // A positive result means the position lies below this line, so the search moves to
            // later lines.
            if (strCond > 0) {
                uLimit = iPos + 1;
            } else { // the position lies above this line, search the upper half
                lLimit = iPos - 1;
            }

            iPos = uLimit + lLimit >> 1;

            strCond = compareLine(iPos, yPos);
            isCond = (strCond != 0 && strCond != -2 && uLimit <= lLimit);
        }

        return strCond == 0 ? iPos : -1;
    }

    /**
     * Treats line.lineCount as the line's top and line.lineHeight as its height: -1 above, 1
     * below, 0 inside with both edges included, -2 for an index outside lines.
     */
    private int compareLine(int iPos, int yPos) {
        if (iPos < 0 || iPos > (lines.size() - 1)) {
            return -2;
        }

        TextRunList line = (TextRunList) lines.elementAt(iPos);
        return yPos < line.lineCount ? -1 : (yPos > line.lineCount + line.lineHeight ? 1 : 0);
    }

    /**
     * Adds tokens to lines until batchLimit lines exist or the text runs out, resuming from the
     * saved chunk, token index and current line.
     */
    private void layoutText() {
        if (currentStyle == null) {
            currentStyle = new StyledRun(font, 0x000000);
        }

        if (defaultStyle == null) {
            defaultStyle = new StyledRun(font, 0x000000);
        }

        if (hasPendingText()) {
            if ((currentChunk == null) || (elementIndex >= currentChunk.getTokens().size())) {
                elementIndex = 0;
                // parseLimited reads at most chunkSize characters; its end is the amount consumed,
                // and whatever follows stays in pendingText.
                currentChunk = TextParser.parseLimited(pendingText, chunkSize);
                if (pendingText.length() > currentChunk.end) {
                    pendingText = pendingText.substring(currentChunk.end);
                } else {
                    pendingText = "";
                }
            }

            if (currentLine == null) {
                currentLine = new TextRunList();
                currentLineWidth = x + width;
            }

            while (elementIndex < currentChunk.getTokens().size()) {
                TextToken element = (TextToken) currentChunk.getTokens().elementAt(elementIndex);

                if (element.isTag) {
                    // Each test asks whether the token text is a suffix of the tag literal, so an
                    // exact tag matches.
                    if ("<bold>".endsWith(element.text)) {
                        currentStyle.graphics = boldFont;
                    } else if ("</bold>".endsWith(element.text)) {
                        currentStyle.graphics = defaultStyle.graphics;
                    } else if ("<img>".endsWith(element.text)) {
                        inImage = true;
                    } else if ("</img>".endsWith(element.text)) {
                        inImage = false;
                    } else if ("<url>".endsWith(element.text) || "<tel>".endsWith(element.text)) {
                        currentStyle.graphics = RichText.linkFont(font);
                    } else if ("</url>".endsWith(element.text) || "</tel>".endsWith(element.text)) {
                        currentStyle.graphics = defaultStyle.graphics;
                    }
                    
                    // Tags stay in the line, trimmed, so appendElement can open and close links
                    // from them.
                    element.text = element.text.trim();
                    appendElement(currentLine, element);
                } else {
                    // Inside an img tag the token text is an image id; its width becomes the image
                    // width, or 0 when the id is not a positive integer or no image loads.
                    if (inImage && !element.isTag) {
                        String imgIdTxt = element.text;
                        element.start = 0; // image width
                        int imgId = 0;
                        try {
                            imgId = Integer.parseInt(imgIdTxt);
                        } catch (Throwable t) {

                        }

                        if (imgId > 0) {
                            Image img = new DimensionSpec(ValueCache.boxInt(imgId), imageLoader).getImage();
                            if (img != null) {
                                element.start = img.getWidth();
                            }
                        }
                    }

                    // A leading newline is dropped; a middle one splits the token and puts the
                    // rest, newline first, back as the next token with newLine reset to -1; a
                    // trailing one is cut off. In the first and last cases newLine stays
                    // non-negative and forces the break below, before this token is appended.
                    int newLine = element.text.indexOf("\n"); // handles only 1 \n character;
                    if (newLine != -1) {
                        if (newLine < element.text.length() - 1) {
                            if (newLine == 0) {
                                element.text = element.text.substring(1);
                            } else {
                                String txt = element.text;
                                element.text = txt.substring(0, newLine);
                                TextToken teRest = new TextToken(txt.substring(newLine), false);
                                currentChunk.getTokens().insertElementAt(teRest, elementIndex + 1);
                                newLine = -1;
                            }
                        } else {
                            element.text = element.text.substring(0, newLine);
                        }
                    }

                    // Append the element width to the current line width if start is still not set
                    if (element.start <= 0) {
                        element.start = currentStyle.graphics.stringWidth(element.text);
                    }
                    currentLineWidth += element.start;
                    // A break commits currentLine and adds one line height to contentHeight.
                    if ((currentLineWidth > wrapWidth) || (newLine != -1)) { // add it to a new line

                        // add current line
                        lines.addElement(currentLine);
                        contentHeight += computeLineHeight();

                        // split if this element is greater then the widget w
                        if (x + width + element.start > wrapWidth) {
                            Vector splitLines = new Vector();
                            splitIntoLines(splitLines, element.text); // compute the lines

                            // add the text elem segments to new lines
                            for (int i = 0; i < splitLines.size(); i++) {
                                currentLine = new TextRunList();
                                currentLineWidth = x + width + element.start; // start with the previous elem w
                                element = (TextToken) splitLines.elementAt(i);
                                appendElement(currentLine, element);
                                if (i != splitLines.size() - 1) { // the last segment stays as the current line
                                    lines.addElement(currentLine);
                                    contentHeight += computeLineHeight();
                                }
                            }
                            // continue skips the increment at the end of the loop, so the token is
                            // advanced here.
                            elementIndex++;
                            continue; // continue with the next element
                        } else {
                            currentLine = new TextRunList();
                            currentLineWidth = x + width + element.start;
                        }
                    }

                    if ((currentLine.getTokens().size() == 0) && (element.text.trim().length() == 0)) {
                        //protect against adding an empty elements list at line start
                    } else {
                        appendElement(currentLine, element);
                        // Stopping at batchLimit leaves the rest of the chunk for the next call;
                        // break skips the loop-end increment, so the increment after the loop
                        // moves past the token just appended.
                        if (lines.size() >= batchLimit) {
                            break;
                        }
                    }
                }
                elementIndex++;
            }

            // After a normal loop end this pushes elementIndex one past the token count, which the
            // checks against size still treat as exhausted.
            elementIndex++;
            // Only when both pendingText and the chunk are used up is the unfinished current line
            // committed.
            if (((pendingText == null) || (pendingText.length() == 0)) && (elementIndex >= currentChunk.getTokens().size())) {
                // add the last line
                lines.addElement(currentLine);
                contentHeight += computeLineHeight();
            }

            batchLimit += linesPerPage;
        }
    }

    /**
     * Discards all layout so the next layoutText starts from the full text; zero linesPerPage and
     * batchLimit make onScrolled recompute both.
     */
    private void reset() {
        lines.removeAllElements();
        pendingText = text;
        currentChunk = null;
        currentLine = null;
        links = null;
        elementIndex = 0;
        linesPerPage = 0;
        batchLimit = 0;
        linkCount = 0;
        // The content height starts with the top and bottom margins, 4 with the defaults from
        // refreshStyle.
        contentHeight = y + height;
    }

    private boolean hasPendingText() {
        // True while unparsed text remains or the current chunk still has tokens at or past
        // elementIndex.
        return ((pendingText != null) && (pendingText.length() != 0)) || ((currentChunk != null) && (currentChunk.getTokens() != null) && (elementIndex < currentChunk.getTokens().size()));
    }

    public void setAlignment(byte alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            refresh();
        }
    }

    /**
     * Sets the text color for this widget
     *
     * @param cl the color to be applied to the text
     */
    public void setTextColor(int cl) {
        if (textColor != cl) {
            textColor = cl;
            refresh();
        }
    }

    /**
     * Sets the font used for the text
     *
     * @param fnt the font to be applied to the text
     */
    public void setFont(Font fnt) {
        // The font is stored and clearFlag called only when none is set yet or the new one
        // differs.
        if ((font == null) || (!font.equals(fnt))) {
            this.font = fnt;
            clearFlag();
        }
    }

    @Override
    protected void paintContent(Graphics g) {
        // Without an offset the text starts at the top margin y.
        paintText(g, 0, y);
    }

    protected void paintText(Graphics g, int xOffset, int yo) {
        // The visible range is rebuilt on every paint, and findLineIndex relies on it.
        lastVisibleLine = -1;
        firstVisibleLine = -1;

        int strX;
        // The graphics color and font are saved here and restored after all lines are drawn.
        int old_color = g.getColor();
        Font old_font = g.getFont();

        int yPos = yo;

        int textH = computeLineHeight();

        g.getClipBounds(clipRegion);

        if (primaryStyle == null) {
            primaryStyle = new StyledRun(font, textColor);
        } else {
            primaryStyle.position = textColor;
            primaryStyle.graphics = font;
        }

        if (secondaryStyle == null) {
            secondaryStyle = new StyledRun(font, textColor);
        } else {
            secondaryStyle.position = textColor;
            secondaryStyle.graphics = font;
        }

        int xPos = 0;

        for (int i = 0; i < lines.size(); i++) {
            TextRunList line = (TextRunList) lines.elementAt(i);
            // A line is visible when its wrapWidth by textH band at yPos meets the clip; invisible
            // lines are still passed to drawStyledText, with the flag false.
            boolean visible = g.intersectsRect(clipRegion, x, yPos, wrapWidth, textH);

            switch (alignment) {
                case 1:
                    // wrapWidth 100 and a line measuring 40 give 30 when centered, and 100 - 2 -
                    // 40 = 58 when right-aligned with width 2.
                    xPos = (wrapWidth - RichText.measureWidth(line, font, boldFont)) / 2;
                    break;

                case 4:
                    xPos = x;
                    break;

                case 8:
                    xPos = (wrapWidth - width) - RichText.measureWidth(line, font, boldFont);
                    break;

                default:
                    break;
            }

            if (visible) {
                if (firstVisibleLine < 0) {
                    firstVisibleLine = i;
                }
                lastVisibleLine = i;
            }

            strX = xPos + xOffset;
            RichText.drawStyledText(g, strX, yPos, line, font, boldFont, wrapWidth, false, secondaryStyle, primaryStyle, imageLoader, visible);

            // Only lines not marked simple advance yPos, and each such line stores its height for
            // compareLine.
            if (!line.simple) {
                yPos += textH;
                line.lineHeight = textH;
            }
        }

        g.setColor(old_color);
        g.setFont(old_font);

        // The relayout flag set by a width change is consumed by the first paint after it.
        if (needsRelayout) {
            needsRelayout = false;
            clearFlag();
        }
    }

    /**
     * Sets the text for this widget
     *
     * @param text the String to be set
     */
    public void setText(String text) {
        // Null is ignored and the old text kept; clearFlag is called only once a wrap width is
        // known.
        if (text != null) {
            this.text = text;
            reset();
            if (wrapWidth > 0) {
                clearFlag();
            }
        }
    }

    // Event handling
    @Override
    public boolean handleEvent(UiEvent ev) {
        PointerState ps = ev.getPointerEvent();

        switch (ev.getType()) {
            case 3:
                // Handles only event type 3 with one pointer: the local finds the line under the
                // first y, the field receives the link under the first x, and the event goes on to
                // thirdHandler; false is returned in every case.
                if (ps.getCapacity() == 1) {
                    int touchedLine = findLineIndex(ps.getFirstY());

                    if ((touchedLine >= 0) && (touchedLine < lines.size())) {
                        this.touchedLine = linkIndexAt(ps.getFirstX(), (TextRunList) lines.elementAt(touchedLine));
                    }

                    if (thirdHandler != null) {
                        thirdHandler.handleEvent(ev);
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onScrolled(int xoffs, int yoffs) {
        // wrapWidth is read from getCachedX() after zeroing cachedX, and falls back to xoffs when
        // that is not positive.
        cachedX = 0;
        wrapWidth = getCachedX();

        if (wrapWidth <= 0) { // no cached width, use the given one
            wrapWidth = xoffs;
        }

        // A width change drops the cached size and the layout; needsRelayout is set only when an
        // earlier width existed.
        if (lastWidth != wrapWidth) {
            if (lastWidth != 0) {
                needsRelayout = true; // avoid repaint when 1st updated
            }

            super.setCachedX(0);
            super.setCachedY(0);

            reset();
            lastWidth = wrapWidth;
        }

        if (linesPerPage <= 0) {
            // Text under 1500 characters is laid out in one pass with no chunk or line limit.
            // Longer text gets a page of lines per call: screenH 320 and line height 16 give 22
            // lines, and a font line height of 16 gives a chunk of 200 characters, raised to the
            // minimum 450.
            if (text.length() < 1500) {
                linesPerPage = Integer.MAX_VALUE;
                chunkSize = Integer.MAX_VALUE;
            } else {
                int screenH = Math.max(((Platform) Platform.getInstance()).getDisplayCount(), ((Platform) Platform.getInstance()).getBackend());
                linesPerPage = (screenH / computeLineHeight()) + 2; // add two lines, for offscreen painting
                chunkSize = (screenH / font.getLineHeight()) * 10; // chunk size for 10 screen lengths
                chunkSize = chunkSize < 450 ? 450 : chunkSize; // minimum chunk size
            }
        }

        // batchLimit starts at one page, and layoutText adds a page each time it runs.
        if (batchLimit <= 0) {
            batchLimit = linesPerPage;
        }

        layoutText();

        // The cached size is the wrap width by the content height laid out so far.
        super.setCachedX(wrapWidth);

        super.setCachedY(contentHeight);

    }

    /** Style 1 draws the whole text in the bold font; any other style in the regular one. */
    public void setFontStyle(byte style) {
        if (style == 1 && boldFont != null) {
            // regularFont is saved only when switching away from a non-bold font, so repeated bold
            // calls keep the original font for the way back.
            if (font != boldFont) {
                regularFont = font;
            }
            setFont(boldFont);
        } else if (regularFont != null && font == boldFont) {
            setFont(regularFont);
        }
    }

    public void setBoldFont(Font fnt) {
        if ((boldFont == null) || (!boldFont.equals(fnt))) {
            this.boldFont = fnt;
            clearFlag();
        }
    }

    // Preparation methods
    protected void refreshStyle() {
        // The default and scaled fonts come from Platform; the 2 pixel margins and padding set
        // here feed layout, so lines start at x + width = 4 and contentHeight at y + height = 4.
        Font f = Platform.getInstance().getDefaultFont();
        setFont(f);

        Font bf = Platform.getInstance().getScaledFont();
        setBoldFont(bf);

        x = 2;
        width = x;

        y = 2;
        height = y;

        padding = 2;
    }

    protected int computeLineHeight() {
        // The baseline plus padding, 2 by default; layoutText and paintText both take their line
        // height from this method.
        lineHeight = font.getBaseline() + padding;
        return lineHeight;
    }
}
