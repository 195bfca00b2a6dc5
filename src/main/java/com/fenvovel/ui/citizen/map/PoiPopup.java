/*
 * Draws a numbered point-of-interest marker on the map and turns taps on it into key events. The
 * constructor reads coordinates, title and phone number from an Address and lays out every
 * rectangle once from the screen tier's margin pair. There are two states: a collapsed one that is
 * only the index label icon, and an expanded bubble with title text, a drive-to/call/share button
 * row, previous/next arrows and the label below. refreshStyle paints the current state into a
 * bitmap shared in the small cache under getIconKey, and addToEngine gives that bitmap to the map
 * engine as a screen annotation at the stored latitude and longitude. Touch y values are flipped
 * against the current height and tested against the rectangles in a fixed order; a hit either sets
 * a pressed flag and re-shows the popup through showIn or sends a UiEvent to firstHandler.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.UiResources;
import com.fenvovel.ui.IconLoader;

/**
 * All geometry is in top-down popup coordinates with the origin at the top-left of the expanded
 * bubble; the collapsed state reuses only the label rectangle at (0,0).
 */
public
class PoiPopup extends Component implements Annotation {

    // the details icon next to the title is switched off
    private static final boolean showDetail = false;

    /**
     * Per screen tier, the primary value becomes the expanded popup's full width and the secondary
     * value its full height; selectMargin picks the pair.
     */
    private static int tinyPrimaryMargin = 211;
    private static int tinySecondaryMargin = 117;
    private static int smallPrimaryMargin = 282;
    private static int smallSecondaryMargin = 156;
    private static int mediumPrimaryMargin = 402;
    private static int mediumSecondaryMargin = 222;
    private static int largePrimaryMargin = 482;
    private static int largeSecondaryMargin = 266;
    private static int vastPrimaryMargin = 600;
    private static int vastSecondaryMargin = 350;
    /**
     * Set for POIs of type 127 in kinds 0 and 2; it replaces the number with "A", the cache key
     * digit with 11 and the collapsed key code with the base code.
     */
    private boolean useAlphaLabel = false;
    /**
     * Only ORed with 0xffffff when the index label is drawn, so with this value the label color is
     * 0xffffffff.
     */
    private int textColor = 0xff000000;
    /**
     * Recomputed on every drawExpanded call from the button row height, so it holds no state
     * between paints.
     */
    private int textY;
    private Font titleFont = BaseStyle.getInstance().getGraphic(1);
    private Font detailFont = BaseStyle.getInstance().getGraphic(2);
    private Font labelFont = BaseStyle.getInstance().getGraphic(45);
    /**
     * Time of the last tap that overlapsPoint handled; taps within 300 ms of it are swallowed.
     */
    private long lastTapTime;
    /**
     * Pressed flags select the focused artwork in drawExpanded; hitsPoint sets at most one, and
     * hitsPoint, overlapsPoint and hitsArea clear them all first.
     */
    private boolean infoPressed = false;
    private boolean driveToPressed = false;
    private boolean callPressed = false;
    private boolean sharePressed = false;
    private boolean previousPressed = false;
    private boolean nextPressed = false;
    private Address address;
    private boolean expanded;
    private boolean showZeroLabel;
    /**
     * Degrees, derived from the postal coordinates; passed to the map engine in addToEngine.
     */
    public double latitude;
    public double longitude;
    private String name;
    private String addressLine;
    public String formattedAddress;
    /**
     * One-based text of the index, or "A"; its length decides between small and big label artwork
     * everywhere.
     */
    private String indexLabel;
    /**
     * Last decimal digit of the zero-based index, used for the cache key and the collapsed tap key
     * code.
     */
    private int indexDigit;
    private boolean showLeftIcon;
    private boolean showRightIcon;
    private int labelWidth;
    private int labelHeight;
    private int expandedLabelWidth;
    private int expandedLabelHeight;
    private int rowIconHeight;
    private Rect2 previousRect;
    private Rect2 nextRect;
    private int pinWidth;
    private int pinHeight;
    private int contentWidth;
    private int contentHeight;
    private int originX;
    private int originY;
    /**
     * Rectangle of the bubble body; every other expanded rectangle is placed relative to it.
     */
    private Rect2 bounds;
    private Rect2 titleRect;
    private Rect2 titleIconRect;
    private int titleWidth;
    private int titleHeight;
    private int titleX;
    private int titleY;
    /**
     * Despite its name this rectangle is where the drive-to/call/share row is laid out and
     * hit-tested; the address text itself is drawn inside titleRect.
     */
    private Rect2 addressRect;
    private int addressWidth;
    private int addressHeight;
    private int addressX;
    private int addressY;
    private Rect2 indexRect;
    private Rect2 driveToRect;
    private Rect2 callRect;
    private Rect2 shareRect;
    private int bubbleY;
    private int expandedWidth;
    private int expandedHeight;
    private Rect2 expandedBubbleRect;
    private int collapsedHeight;
    private int collapsedWidth;
    private Rect2 collapsedBubbleRect;
    /**
     * Returned by the engine in addToEngine; annotationFlags is 32 while expanded and 0 while
     * collapsed, set in both showIn and addToEngine.
     */
    long annotationId;
    int annotationFlags;
    long viewId;
    /**
     * Id of the bitmap registered with the engine; -1 until addToEngine first runs, and handed
     * back to removeAnnotationGraphic on every later call.
     */
    long graphicId = -1;
    IMapEngine mapEngine;

    /**
     * The address and its postal part must not be null, since the formatted address is read from
     * the postal part unconditionally; index is zero-based and total is the number of results.
     */
    public
    PoiPopup(Address address, int index, boolean expanded, boolean showZeroLabel, int total) {
        super(0);
        this.address = address;
        this.expanded = expanded;
        this.showZeroLabel = showZeroLabel;

        if (null != address.getPostal()) {
            // Postal coordinates are integers scaled by 100000, so an x of 3712345 becomes
            // latitude 37.12345.
            this.latitude = (double) address.getPostal().getXCoord() / 100000;
            this.longitude = (double) address.getPostal().getYCoord() / 100000;
        }
        // Kinds 0 and 2 take the title from the POI info; for other kinds useAlphaLabel keeps its
        // default false.
        if ( address.getKind() == 0 || address.getKind() == 2 ) {
            if ( address.getPoi() != null && address.getPoi().getInfo() != null )
                name = address.getPoi().getInfo().getTitle();
            if ( address.getPoi() != null && address.getPoi().getType() == 127  )
                useAlphaLabel = true;
            else
                useAlphaLabel = false;
        }
        // Kinds 1 and 3 use the address label as title; any other kind leaves name null, which
        // drawExpanded treats as having no title.
        if ( address.getKind() == 3 || address.getKind() == 1 ) {
            if ( address.getPostal() != null && address.getPostal().getFormatted() != null )
                name = address.getLabel();
        }

        addressLine = address.getPostal().getFormatted();
        formattedAddress = ResourceManager.getInstance().getConverter().formatAddress(address.getPostal());
        // Example: index 12 gives label "13" and digit 2; index 9 gives "10" and digit 0.
        indexLabel = "" + (index + 1);
        indexDigit = index % 10;
        // The previous arrow shows for digits 1 to 9; on digit 0 it shows only when showZeroLabel
        // is set and the label is numeric. Index 10 without showZeroLabel has no left arrow.
        showLeftIcon = (indexDigit > 0) || (indexDigit == 0 && showZeroLabel && !useAlphaLabel);
        // The next arrow hides on digit 9 and on the last result: with total 5, index 4 fails
        // index < total - 1.
        showRightIcon = (indexDigit < 9) && (index < total - 1);
        // "A" has length 1, so alpha labels always take the small-icon branch below.
        if ( useAlphaLabel )
            indexLabel = "A";
        // Indices 0 to 8 produce one-character labels and small artwork; from index 9 ("10") on,
        // the big artwork is used.
        if (indexLabel.length() < 2 ) {
            labelWidth = IconLoader.poiSmallIconUnfocused.getImage().getWidth();
            labelHeight = IconLoader.poiSmallIconUnfocused.getImage().getHeight();
            expandedLabelWidth = IconLoader.poiSmallIconFocused.getImage().getWidth();
            expandedLabelHeight = IconLoader.poiSmallIconFocused.getImage().getHeight();
        } else {
            labelWidth = IconLoader.poiBigIconUnfocused.getImage().getWidth();
            labelHeight = IconLoader.poiBigIconUnfocused.getImage().getHeight();
            expandedLabelWidth = IconLoader.poiBigIconFocused.getImage().getWidth();
            expandedLabelHeight = IconLoader.poiBigIconFocused.getImage().getHeight();
        }
        // Height of the row icons, used in drawExpanded to center the icon and text stack
        // vertically in the button row.
        rowIconHeight = IconLoader.poiBubbleDrivetoIconUnfocused.getImage().getHeight();

        // With the medium tier these are 402 and 222; an unrecognised tier yields 0 for both.
        int primaryMargin = selectMargin(true);
        int secondaryMargin = selectMargin(false);
        int nextOffset = 0;
        int rightMargin = 0;
        // nextOffset pushes the previous arrow right and rightMargin pulls the next arrow left,
        // only on medium and vast screen classes.
        if (ScreenSizeHelper.getScreenSizeClass() == "medium") {
            nextOffset = 5;
            rightMargin = 1;
        } else if (ScreenSizeHelper.getScreenSizeClass() == "vast") {
            nextOffset = 9;
            rightMargin = 1;
        }

        int indexOffset = 0;
        // indexOffset is how far the arrow image under the body rises above the body's bottom
        // edge; the tiny tier keeps 0.
        if (ScreenSizeHelper.getScreenSizeTier() == "small") {
            indexOffset = 13;
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "medium") {
            indexOffset = 16;
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "large" || ScreenSizeHelper.getScreenSizeTier() == "vast") {
            indexOffset = 17;
        }

		/*
         * create main bubble
		 */
        //distance from edge of popup to the pin
        pinWidth = IconLoader.poiBubblePreviousButtonUnfocused.getImage().getWidth();
        pinHeight = IconLoader.poiBubblePreviousButtonUnfocused.getImage().getHeight();
        // A 2% gap between body and label: 222 * 2 / 100 = 4 on medium.
        int bubbleOffset = secondaryMargin * 2 / 100;

        // Leaves one pin width on each side for the previous and next arrows; with pinWidth 30 and
        // primary 402, contentWidth is 342.
        contentWidth = primaryMargin - pinWidth * 2;
        contentHeight = secondaryMargin - bubbleOffset;

        // The focused label height is taken off so that body, gap and label together fill exactly
        // the secondary margin; with a 40-pixel label, 222 - 4 - 40 = 178.
        if (indexLabel.length() < 2)
            contentHeight -= IconLoader.poiSmallIconFocused.getImage().getHeight();
        else
            contentHeight -= IconLoader.poiBigIconFocused.getImage().getHeight();

        // originX works out to pinWidth, so the body starts right after the previous arrow's
        // column.
        originX = pinWidth + nextOffset - nextOffset;
        originY = 0;

        bounds = new Rect2(originX, originY, originX + contentWidth, originY + contentHeight);

        //title
        titleWidth = contentWidth * 8946 / 10000;
        // titleWidth is 89.46% of the content width and titleHeight 38.5% of its height: 342 gives
        // 305, and 178 gives 68.
        titleHeight = contentHeight * 3850 / 10000;

        // Centers the title horizontally in the body: 30 + (342 - 305) / 2 = 48.
        titleX = originX + (contentWidth - titleWidth) / 2;
        // Top inset of 8.5% of the content height: 178 * 85 / 1000 = 15.
        titleY = originY + contentHeight * 85 / 1000;
        // Both arrows share the title's top; previous spans x from nextOffset to pinWidth, next
        // starts at the body's right edge less rightMargin and is pinWidth wide.
        previousRect = new Rect2(nextOffset, titleY, pinWidth, titleY + pinHeight);
        nextRect = new Rect2(originX + contentWidth - rightMargin, titleY, pinWidth + (originX + contentWidth - rightMargin), titleY + pinHeight);

        titleX = originX + (contentWidth - titleWidth) / 2;
        titleRect = new Rect2(titleX, titleY, titleX + titleWidth, titleY + titleHeight);

        // This rectangle is only drawn when showDetail is true, which it is not, so title text
        // runs to titleRect.right.
        int detailIconW = IconLoader.poiBubbleDetailsIconUnfocused.getImage().getWidth();
        int detailIconH = IconLoader.poiBubbleDetailsIconUnfocused.getImage().getWidth();
        int detailIconX = titleRect.left + titleRect.getWidth() - detailIconW - primaryMargin * 8 / 187;
        int detailIconY = titleRect.top + ((titleRect.getHeight() - detailIconH) >> 1);
        titleIconRect = new Rect2(detailIconX, detailIconY, detailIconX + detailIconW, detailIconY + detailIconH);

        //address
        addressWidth = titleWidth;
        addressHeight = titleHeight;
        addressX = titleX;
        // The button row sits below the title with a 5.8% gap: 15 + 68 + 178 * 58 / 1000 = 93, and
        // it has the title's width and height.
        addressY = titleRect.top + titleHeight + contentHeight * 58 / 1000;
        addressRect = new Rect2(addressX,
                addressY,
                addressX + addressWidth,
                addressY + addressHeight);

        // The arrow image is centered under the body and its top is raised by indexOffset so it
        // overlaps the body's bottom.
        int indexLabelW = IconLoader.poiBubbleBgUnfocusedArrow.getImage().getWidth();
        int indexLabelH = IconLoader.poiBubbleBgUnfocusedArrow.getImage().getHeight();
        int indexLabelX = bounds.left + bounds.getWidth() / 2 - indexLabelW / 2;
        int indexLabelY = originY + contentHeight - indexOffset;  //the bottom offset is the text origin of index label
        indexRect = new Rect2(indexLabelX, indexLabelY, indexLabelX + indexLabelW, indexLabelY + indexLabelH);

		/*
		 * the button row
		 */
        //the call button is only added when the address has a number
        String phoneNumber = address.getPhoneNumber();
        // A phone number made only of whitespace counts as empty, so no call button is laid out.
        boolean isPhoneEmpty = (phoneNumber == null) || (phoneNumber.trim().length() == 0);

        // The row is split into equal parts and the remainder goes to the last button: 305 / 3 =
        // 101 with 2 left over, 305 / 2 = 152 with 1 left over.
        int counter = isPhoneEmpty ? 2 : 3;
        int divideWidth = addressWidth / counter;
        int paddingNumber = addressWidth - counter * divideWidth;
        // With three buttons on the 305-wide row at x 48: drive-to 48 to 149, call from 149, share
        // from 250 to 353, which is exactly addressX + addressWidth.
        if (!isPhoneEmpty) {
            driveToRect = new Rect2(addressX,
                    addressY,
                    addressX + divideWidth,
                    addressY + addressHeight);
            callRect = new Rect2(addressX + divideWidth,
                    addressY,
                    addressX + 2 * divideWidth + paddingNumber,
                    addressY + addressHeight);
            shareRect = new Rect2(addressX + 2 * divideWidth,
                    addressY,
                    addressX + 3 * divideWidth + paddingNumber,
                    addressY + addressHeight);
        } else {
            driveToRect = new Rect2(addressX,
                    addressY,
                    addressX + divideWidth,
                    addressY + addressHeight);
            // A null callRect is what hitCall and drawExpanded check to leave the call button out.
            callRect = null;
            shareRect = new Rect2(addressX + divideWidth,
                    addressY,
                    addressX + 2 * divideWidth + paddingNumber,
                    addressY + addressHeight);
        }

		/*
		 * the bottom bubble, the one with a triangle.
		 */
        bubbleY = bounds.bottom + bubbleOffset;
        // expandedWidth equals primaryMargin and expandedHeight equals secondaryMargin, because
        // the pin widths and the focused label height subtracted above are added back; on medium
        // the expanded popup is 402 by 222.
        expandedWidth = contentWidth + 2 * pinWidth;
        expandedHeight = bubbleY + expandedLabelHeight;
        // The label rectangle starts below the body and the gap, so taps there count as bubble
        // hits in overlapsPoint.
        expandedBubbleRect = new Rect2(primaryMargin / 2 - labelWidth / 2, bubbleY,
                bounds.left + bounds.getWidth() / 2 + expandedLabelWidth / 2, bubbleY + expandedLabelHeight);

        // Collapsed, the popup is just the unfocused label icon, so its size and hit rectangle
        // come from that image alone.
        collapsedHeight = labelHeight;
        collapsedWidth = labelWidth;
        collapsedBubbleRect = new Rect2(0, 0, labelWidth, labelHeight);
    }

    /**
     * Collapsed popups share one cached image per last digit and label size ("poi-0" to "poi-9",
     * suffixed "-big" for labels of two or more characters, alpha labels "poi-11"), and expanded
     * popups share one per orientation, so two popups with the same key
     * repaint the same bitmap.
     */
    private
    String getIconKey() {
        // Example: indices 2 and 12 give "poi-2" and "poi-2-big", while indices 12 and 22 both
        // give "poi-2-big".
        return expanded ?
                (((Platform) Platform.getInstance()).getMaxCount() == 1 ? "poiPopupImagePortait" : "poiPopupImageLandscape")
                :
                "poi-" + (useAlphaLabel?11:indexDigit) + (indexLabel.length() < 2 ? "" : "-big");
    }

    /**
     * Returns 0 for a tier outside tiny/small/medium/large/vast, which makes every derived size in
     * the constructor collapse toward the pin widths.
     */
    private
    int selectMargin(boolean primary) {
        int pixelCount = 0;
        if (ScreenSizeHelper.getScreenSizeTier() == "tiny")
            pixelCount = primary ? tinyPrimaryMargin : tinySecondaryMargin;
        else if (ScreenSizeHelper.getScreenSizeTier() == "small")
            pixelCount = primary ? smallPrimaryMargin : smallSecondaryMargin;
        else if (ScreenSizeHelper.getScreenSizeTier() == "medium")
            pixelCount = primary ? mediumPrimaryMargin : mediumSecondaryMargin;
        else if (ScreenSizeHelper.getScreenSizeTier() == "large")
            pixelCount = primary ? largePrimaryMargin : largeSecondaryMargin;
        else if (ScreenSizeHelper.getScreenSizeTier() == "vast")
            pixelCount = primary ? vastPrimaryMargin : vastSecondaryMargin;
        return pixelCount;
    }

    @Override
    public
    double getLongitude() {
        return longitude;
    }

    @Override
    public
    long getGraphicId() {
        return graphicId;
    }

    public
    Address getAddress() {
        return address;
    }

    public
    String ellipsize(String s, int sizeLimit, Font font, boolean ignoreSize) {
        // Widths are measured with the given font; ignoreSize returns the text unchanged
        // regardless of width.
        String ret;
        if (ignoreSize || font.stringWidth(s) <= sizeLimit) {
            ret = s;
        } else {
            // The loop starts from the width of "..." so the cut text plus the ellipsis stays
            // under the limit. Example: "..." 9 pixels, 6-pixel characters, limit 30: after four
            // characters the sum is 33, the loop stops at i = 3, and three characters plus "..."
            // measure 27.
            int curSize = font.stringWidth("...");
            int i;
            for (i = 0; i < s.length(); i++) {
                curSize += font.charWidth(s.charAt(i));
                if (curSize >= sizeLimit) {
                    break;
                }
            }
            // If per-character widths never reach the limit, i ends at the string length and the
            // whole text gets "..." appended.
            ret = s.substring(0, i) + "...";
        }
        return ret;
    }

    public
    void showIn(long id) {
        // The flags value matches the one addToEngine uses for the same state, and the popup is
        // then passed to the controller together with the id.
        annotationFlags = expanded ? 32 : 0;
        MapController mgr = MapController.refreshStyle();
        mgr.addWidget(id, this);
    }

    @Override
    protected
    void paintContent(Graphics g) {
        // The label is drawn after the body so it lies on top of the bubble's bottom edge.
        if (expanded)
            drawExpanded(g);
        drawIndexLabel(g);
    }

    public
    void setExpanded(boolean flag) {
        // Re-shows only on a real change, so repeated calls with the same flag do nothing.
        if (expanded != flag) {
            expanded = flag;
            showIn(getId());
        }
    }

    protected
    boolean hitBubble(int x, int y) {
        // Coordinates must already be top-down; overlapsPoint flips them before calling this.
        return expanded ?
                expandedBubbleRect.contains(x, y) : collapsedBubbleRect.contains(x, y);
    }

    protected
    void drawExpanded(Graphics g) {
        //paint the main body
        NinePatch np = (NinePatch) UiResources.images.get(UiResources.POI_POPUP_BG);
        // The nine-patch is stretched to the body size before drawing, and the same is done for
        // every button background below.
        np.setWidth(bounds.getWidth());
        np.setHeight(bounds.getHeight());
        g.drawImage2(np, bounds.left, bounds.top, 20);

        //paint the backgound for title
        if (infoPressed) {
            np = (NinePatch) UiResources.images.get(UiResources.POI_TITLE_BG_FOCUSED);
            np.setWidth(titleRect.getWidth());
            np.setHeight(titleRect.getHeight());
            g.drawImage2(np, titleRect.left, titleRect.top, 20);

            g.setColor(-1);

            g.setFont(titleFont);
            // Text starts about 5% of the content width into the title: 342 * 10 / 197 = 17.
            int titleLeft = titleRect.left + contentWidth * 10 / 197;
            int titleRight = showDetail ? titleIconRect.left : titleRect.right;
            // The spare height is split into three equal gaps: with title height 68 and baselines
            // 20 and 16, the offset is 32 / 3 = 10, so the name sits at top + 10 and the address
            // at top + 20 + 20 = top + 40.
            int titleOffset = ( titleRect.getHeight() - titleFont.getBaseline() - detailFont.getBaseline() ) / 3;
            // Without a title, one line is drawn in the title font near the vertical middle, using
            // the postal formatted line when it is not empty and the converter's formatted address
            // otherwise.
            if ( name == null || name.length() <= 0 ) { //judge if the title is Null
                g.setFont(titleFont);
                g.drawString(addressLine.length()>0? ellipsize(addressLine, titleRight - titleLeft, titleFont, false) : 
                	ellipsize(formattedAddress, titleRight - titleLeft, titleFont, false), 
                	titleLeft, titleRect.top + titleRect.getHeight() / 2 - detailFont.getBaseline() / 2, 20);
            } else {
                g.drawString(ellipsize(name, titleRight - titleLeft, titleFont, false), titleLeft, titleRect.top + titleOffset, 20);
                if (showDetail)
                    g.drawImage2(IconLoader.poiBubbleDetailsIconUnfocused.getImage(), titleIconRect.left, titleIconRect.top, 20);

                g.setFont(detailFont);
                g.drawString(addressLine.length()>0? ellipsize(addressLine, titleRight - titleLeft, detailFont, false) : 
                	ellipsize(formattedAddress, titleRight - titleLeft, detailFont, false), 
                    titleLeft, titleRect.top + titleFont.getBaseline() + 2 * titleOffset, 20);
            }

        } else {
            np = (NinePatch) UiResources.images.get(UiResources.POI_TITLE_BG_UNFOCUSED);
            np.setWidth(titleRect.getWidth());
            np.setHeight(titleRect.getHeight());
            g.drawImage2(np, titleRect.left, titleRect.top, 20);

            // Unpressed, the name uses style color 22 and the address line color 23; the no-title
            // line also uses 23.
            g.setColor(BaseStyle.getInstance().getColor(22));
            g.setFont(titleFont);
            int titleLeft = titleRect.left + contentWidth * 10 / 197;
            int titleRight = showDetail ? titleIconRect.left : titleRect.right;
            int titleOffset = ( titleRect.getHeight() - titleFont.getBaseline() - detailFont.getBaseline() ) / 3;
            if ( name == null || name.length() <= 0 ) { //judge if the title is Null
                g.setColor(BaseStyle.getInstance().getColor(23));
                g.setFont(titleFont);
                g.drawString(addressLine.length()>0? ellipsize(addressLine, titleRight - titleLeft, titleFont, false) : 
                	ellipsize(formattedAddress, titleRight - titleLeft, titleFont, false), 
                    titleLeft, titleRect.top + titleRect.getHeight() / 2 - detailFont.getBaseline() / 2, 20);
            } else {
            g.drawString(ellipsize(name, titleRight - titleLeft, titleFont, false), titleLeft, titleRect.top + titleOffset, 20);
            if (showDetail)
                g.drawImage2(IconLoader.poiBubbleDetailsIconUnfocused.getImage(), titleIconRect.left, titleIconRect.top, 20);

            g.setColor(BaseStyle.getInstance().getColor(23));
            g.setFont(detailFont);
            g.drawString(addressLine.length()>0? ellipsize(addressLine, titleRight - titleLeft, detailFont, false) : 
            	ellipsize(formattedAddress, titleRight - titleLeft, detailFont, false), 
                titleLeft, titleRect.top + titleFont.getBaseline() + 2 * titleOffset, 20);
            }
        }

        // Arrow image pointing from the body down to the label, drawn on every expanded paint.
        g.drawImage2(IconLoader.poiBubbleBgUnfocusedArrow.getImage(), indexRect.left, indexRect.top, 20);

        //calculate the value of textY
        textY = (addressRect.getHeight() - rowIconHeight - detailFont.getBaseline()) / 2 + addressRect.top;
        g.setFont(detailFont);
        // Icons are placed at textY and the labels one icon height lower, centering the pair in
        // the row: (68 - 30 - 16) / 2 + 93 = 104 for icons and 134 for text.
        int iconY = textY;
        int camY = iconY + rowIconHeight;

        // Button captions come from the localized strings: 25001 for drive-to, 25002 for call and
        // 25003 for share.
        LocalizedStrings l = ResourceManager.getInstance().getStrings();
        // Each button has a pressed and an unpressed look; only the pressed one uses -1 for its
        // caption color.
        if (driveToPressed) {
            NinePatch npDrv = (NinePatch) UiResources.images.get(UiResources.POI_DRIVE_TO_BG_FOCUSED);
            npDrv.setWidth(driveToRect.getWidth());
            npDrv.setHeight(driveToRect.getHeight());
            g.drawImage2(npDrv, driveToRect.left, driveToRect.top, 20);
            g.drawImage2(IconLoader.poiBubbleDrivetoIconFocused.getImage(), (driveToRect.left + driveToRect.right) / 2, iconY, 17);
            g.setColor(-1);
            g.drawString(l.getString(25001, "map"), (driveToRect.left + driveToRect.right) / 2, camY, 17);
        } else {
            NinePatch npDrv = (NinePatch) UiResources.images.get(UiResources.POI_DRIVE_TO_BG_UNFOCUSED);
            npDrv.setWidth(driveToRect.getWidth());
            npDrv.setHeight(driveToRect.getHeight());
            g.drawImage2(npDrv, driveToRect.left, driveToRect.top, 20);
            g.drawImage2(IconLoader.poiBubbleDrivetoIconUnfocused.getImage(), (driveToRect.left + driveToRect.right) / 2, iconY, 17);
            g.setColor(BaseStyle.getInstance().getColor(23));
            g.drawString(l.getString(25001, "map"), (driveToRect.left + driveToRect.right) / 2, camY, 17);
        }

        if (sharePressed) {
            NinePatch npFriend = (NinePatch) UiResources.images.get(UiResources.POI_SHARE_BG_FOCUSED);
            npFriend.setWidth(shareRect.getWidth());
            npFriend.setHeight(shareRect.getHeight());
            g.drawImage2(npFriend, shareRect.left, shareRect.top, 20);
            g.drawImage2(IconLoader.poiBubbleShareIconFocused.getImage(), (shareRect.left + shareRect.right) / 2, iconY, 17);
            g.setColor(-1);
            g.drawString(l.getString(25003, "map"), (shareRect.left + shareRect.right) / 2, camY, 17);
        } else {
            NinePatch npFriend = (NinePatch) UiResources.images.get(UiResources.POI_SHARE_BG_UNFOCUSED);
            // Unpressed, the share background is one pixel narrower and shifted one pixel right,
            // leaving its left column uncovered.
            npFriend.setWidth(shareRect.getWidth() - 1);
            npFriend.setHeight(shareRect.getHeight());
            g.drawImage2(npFriend, shareRect.left + 1, shareRect.top, 20);
            g.drawImage2(IconLoader.poiBubbleShareIconUnfocused.getImage(), (shareRect.left + shareRect.right) / 2, iconY, 17);
            g.setColor(BaseStyle.getInstance().getColor(23));
            g.drawString(l.getString(25003, "map"), (shareRect.left + shareRect.right) / 2, camY, 17);
        }

        // Only laid out when the address has a phone number, so two-button popups skip this block
        // entirely.
        if (callRect != null) {
            if (callPressed) {
                NinePatch npMarker = (NinePatch) UiResources.images.get(UiResources.POI_CALL_BG_FOCUSED);
                npMarker.setWidth(callRect.getWidth());
                npMarker.setHeight(callRect.getHeight());
                g.drawImage2(npMarker, callRect.left, callRect.top, 20);
                g.drawImage2(IconLoader.poiBubbleCallIconFocused.getImage(), (callRect.left + callRect.right) / 2, iconY, 17);
                g.setColor(-1);
                g.drawString(l.getString(25002, "map"), (callRect.left + callRect.right) / 2, camY, 17);
            } else {
                NinePatch npMarker = (NinePatch) UiResources.images.get(UiResources.POI_CALL_BG_UNFOCUSED);
                npMarker.setWidth(callRect.getWidth());
                npMarker.setHeight(callRect.getHeight());
                g.drawImage2(npMarker, callRect.left, callRect.top, 20);
                g.drawImage2(IconLoader.poiBubbleCallIconUnfocused.getImage(), (callRect.left + callRect.right) / 2, iconY, 17);
                g.setColor(BaseStyle.getInstance().getColor(23));
                g.drawString(l.getString(25002, "map"), (callRect.left + callRect.right) / 2, camY, 17);
            }
        }

        // The arrows use the visibility rules computed in the constructor and the pressed flags
        // set by hitsPoint.
        if (showLeftIcon)
            if (previousPressed)
                g.drawImage2(IconLoader.poiBubblePreviousButtonFocused.getImage(), previousRect.left, previousRect.top, 20);
            else
                g.drawImage2(IconLoader.poiBubblePreviousButtonUnfocused.getImage(), previousRect.left, previousRect.top, 20);
        if (showRightIcon)
            if (nextPressed)
            	g.drawImage2(IconLoader.poiBubbleNextButtonFocused.getImage(), nextRect.left, nextRect.top, 20);
            else
            	g.drawImage2(IconLoader.poiBubbleNextButtonUnfocused.getImage(), nextRect.left, nextRect.top, 20);
    }

    public
    boolean hitTitle(int x, int y) {
        return titleRect.contains(x, y);
    }

    public
    Image refreshStyle() {

        Image image;
        // Popups with the same key get the same cached Image, so each call repaints a bitmap that
        // other popups may also be showing.
        String iconKey = getIconKey();
        image = (Image) CacheManager.getInstance().getSmallCache().get(iconKey);

        if (this.expanded) {
            //check to see if the image is already in cache
            if ( image == null ) {
                // A new image is sized for the current state through getWidthValue and
                // getHeightValue; an image found in the cache is used as it is.
                image = Platform.getInstance().createImage(getWidthValue(), getHeightValue());
                CacheManager.getInstance().getSmallCache().put(iconKey, image);
            }
            image.setAlpha(0);

            // Repainting happens on every call, even for a cached image, so pressed flags and the
            // expanded state are always reflected.
            paintContent(image.getGraphics());
        } else {
            if ( image == null ) {
                Logger.log(0, this.getClass().getName(), "width="+getWidthValue()+";height="+getHeightValue());
                image = Platform.getInstance().createImage(getWidthValue(), getHeightValue());
                CacheManager.getInstance().getSmallCache().put(iconKey, image);
            }
            image.setAlpha(0);

            paintContent(image.getGraphics());
        }
        return image;
    }

    public
    boolean hitPrevious(int x, int y) {
        return showLeftIcon && previousRect.contains(x, y);
    }

    @Override
    public
    long addToEngine() {
        // Fetches the engine and view on every call, then renders, so the registered graphic
        // always shows the state at call time.
        mapEngine = ((IMapEngine) MapEngineHolder.getInstance().getEngine());
        viewId = mapEngine.getViewId();

        Image img = refreshStyle();
        // The previous graphic id goes back to the engine before a new one is registered; on the
        // first call it is -1.
        mapEngine.removeAnnotationGraphic(graphicId);
        graphicId = mapEngine.addAnnotationGraphics(img);

        // Expanded popups use the popup style and flags 32; collapsed ones the pin style and flags
        // 0, with the same coordinates.
        if (expanded) {
            annotationFlags = 32;
            annotationId = mapEngine.addScreenAnnotation(viewId, annotationFlags, graphicId, latitude, longitude, 0, "screen_annotations.poipopup_screen_annotation", "");
        } else {
            annotationFlags = 0;
            annotationId = mapEngine.addScreenAnnotation(viewId, annotationFlags, graphicId, latitude, longitude, 0, "screen_annotations.poipin_screen_annotation", "");
        }
        return annotationId;
    }

    public
    boolean hitNext(int x, int y) {
        return showRightIcon && nextRect.contains(x, y);
    }

    protected
    void drawIndexLabel(Graphics g){
        // Text baseline offsets per screen class: 13 by default and for medium, 24 for vast, with
        // a one-pixel left shift for small labels on medium and vast.
        int extTextBaseline = 0;
        int extLabelPos = 0;
        if (ScreenSizeHelper.getScreenSizeClass() == "medium") {
            extLabelPos = 1;
            extTextBaseline = 13;
        }
        else if (ScreenSizeHelper.getScreenSizeClass() == "vast") {
            extLabelPos = 1;
            extTextBaseline = 24;
        } else {
            extTextBaseline = 13;
        }
        // When configured, the offset is scaled by pixelCount / bufferSize with integer division;
        // e.g. 13 * 480 / 320 = 19.
        if(ScreenSizeHelper.configured)
            extTextBaseline = extTextBaseline * ScreenSizeHelper.pixelCount / ScreenSizeHelper.bufferSize;
        if (expanded) {
            Image currentPoi;
            int bmpX;
            if (indexLabel.length() < 2) {
                currentPoi = IconLoader.poiSmallIconFocused.getImage();
                // The label text is centered on half the unfocused label width from the bubble's
                // left edge, shifted left by extLabelPos for one-character labels.
                bmpX = expandedBubbleRect.left + labelWidth / 2 - extLabelPos;
            } else {
                currentPoi = IconLoader.poiBigIconFocused.getImage();
                bmpX = expandedBubbleRect.left + labelWidth / 2;
            }

            //draw image
            g.drawImage2(currentPoi, expandedBubbleRect.left, expandedBubbleRect.top, 20);
            //draw string
            g.setColor((0xffffff | textColor));
            // The color just set is 0xffffff | 0xff000000 = 0xffffffff with the default textColor,
            // the same value as the -1 used for pressed captions.
            g.setFont(labelFont);
            g.drawString(indexLabel, bmpX, extTextBaseline + expandedBubbleRect.top, 3);
        } else {
            Image currentPoi;
            int bmpX;
            if (indexLabel.length() < 2) {
                currentPoi = IconLoader.poiSmallIconUnfocused.getImage();
                // Collapsed, the text is centered on the label icon's own width.
                bmpX = collapsedBubbleRect.left + collapsedBubbleRect.getWidth() / 2 - extLabelPos;
            } else {
                currentPoi = IconLoader.poiBigIconUnfocused.getImage();
                bmpX = collapsedBubbleRect.left + collapsedBubbleRect.getWidth() / 2;
            }
            //draw image
            g.drawImage2(currentPoi, collapsedBubbleRect.left, collapsedBubbleRect.top, 20);
            //draw string
            g.setColor((0xffffff | textColor));
            g.setFont(labelFont);
            g.drawString(indexLabel, bmpX, extTextBaseline + collapsedBubbleRect.top, 3);
        }
    }

    public
    boolean isAlphaLabel() {
        return useAlphaLabel;
    }

    public
    boolean hitDriveTo(int x, int y) {
        return driveToRect.contains(x, y);
    }

    @Override
    public
    boolean isDraggable() {
        return expanded;
    }

    @Override
    public
    boolean hitsPoint(int xIn, int yIn) {
        // Every touch clears all pressed flags first, so at most one button looks pressed after
        // this returns.
        infoPressed = false;
        driveToPressed = false;
        callPressed = false;
        sharePressed = false;
        previousPressed = false;
        nextPressed = false;
        // A y above the current height switches to the expanded state without re-showing;
        // getHeightValue then returns the expanded height for the flip below.
        if(getHeightValue() < yIn){
            expanded = true;
        }
        if(expanded){
            // Incoming y is measured from the bottom; with height 222, yIn 130 becomes top-down y
            // 92.
            int y = getHeightValue() - yIn;
            // Title, drive-to, call, share, previous and next are tested in that order, and the
            // first hit sets its flag and re-shows the popup so its pressed artwork is painted.
            if (hitTitle(xIn, y)) {
                infoPressed = true;
                showIn(getId());
                return true;
            } else if (hitDriveTo(xIn, y)) {
                driveToPressed = true;
                showIn(getId());
                return true;
            } else if (hitCall(xIn, y)) {
                callPressed = true;
                showIn(getId());
                return true;
            } else if (hitShare(xIn, y)) {
                sharePressed = true;
                showIn(getId());
                return true;
            } else if (hitPrevious(xIn, y)) {
                previousPressed = true;
                showIn(getId());
                return true;
            } else if (hitNext(xIn, y)) {
                nextPressed = true;
                showIn(getId());
                return true;
            }else
                return false;
        }
        else{
            return false;
        }
    }

    @Override
    public
    double getLatitude() {
        return latitude;
    }

    @Override
    public
    boolean overlapsPoint(int x, int y) {
        Logger.log(0, this.getClass().getName(), "inside(x,y)=("+x+","+y);
        // A tap within 300 ms of the last handled one returns true with no event and without
        // updating lastTapTime.
        if(System.currentTimeMillis() - lastTapTime < 300){
            return true;
        }
        lastTapTime = System.currentTimeMillis();
        // Same expansion rule and bottom-up flip as in hitsPoint.
        if(getHeightValue() < y){
            expanded = true;
        }
        y = getHeightValue() - y;
        Logger.log(0, this.getClass().getName(), "top down(x,y)=("+x+","+y);
        if(expanded){
            infoPressed = false;
            driveToPressed = false;
            callPressed = false;
            sharePressed = false;
            previousPressed = false;
            nextPressed = false;
            // The label area is tested before the title and buttons; each hit sends its own key
            // code: 1008200 label, 1008113 title, 1008116 drive-to, 1008115 call, 1008114 share,
            // 1008118 previous, 1008117 next.
            if (hitBubble(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008200));
                firstHandler.handleEvent(event);
                return true;
            } else if (hitTitle(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnInfo(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008113));
                firstHandler.handleEvent(event);
                infoPressed = false;
                return true;
            } else if (hitDriveTo(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnDriveToIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008116));
                firstHandler.handleEvent(event);
                driveToPressed = false;
                return true;
            } else if (hitCall(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnCallIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008115));
                firstHandler.handleEvent(event);
                callPressed = false;
                return true;
            } else if (hitShare(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnShareIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008114));
                firstHandler.handleEvent(event);
                sharePressed = false;
                return true;
            } else if (hitPrevious(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnPrevious(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008118));
                firstHandler.handleEvent(event);
                previousPressed = false;
                return true;
            } else if (hitNext(x, y)) {
                Logger.log(0, this.getClass().getName(), "isTapOnNext(x, y)");
                UiEvent event = new UiEvent(1, this);
                event.setKeyEvent(new KeyCode(1008117));
                firstHandler.handleEvent(event);
                nextPressed = false;
                return true;
            }else
                return false;
        }
        else{
            // A collapsed tap always counts as handled and sends 1008201 plus the index digit, one
            // higher when showZeroLabel is set: index 12 sends 1008203, or 1008204 with
            // showZeroLabel; alpha labels send 1008201.
            UiEvent event = new UiEvent(1, this);
            if(showZeroLabel) {
            	if ( useAlphaLabel ) {
                    event.setKeyEvent(new KeyCode(1008201));
            	} else	
                    event.setKeyEvent(new KeyCode(indexDigit + 1008201 + 1));
            } else {
            	event.setKeyEvent(new KeyCode(indexDigit + 1008201));
            }
            firstHandler.handleEvent(event);
            return true;
        }
    }

    @Override
    public
    boolean hitsArea(int x, int y) {
        // Any point clears the pressed artwork and re-shows the popup, and always reports a hit.
        infoPressed = false;
        driveToPressed = false;
        callPressed = false;
        sharePressed = false;
        previousPressed = false;
        nextPressed = false;
        showIn(getId());

        return true;
    }

    public
    boolean hitCall(int x, int y) {
        // Without a phone number there is no call rectangle, so nothing can hit it.
        return callRect == null ? false : callRect.contains(x, y);
    }

    public
    boolean hitShare(int x, int y) {
        return shareRect.contains(x, y);
    }

    @Override
    public
    int getWidthValue() {
        // Both size getters follow the current state, so refreshStyle and the coordinate flips
        // depend on expanded at the moment they run.
        return expanded ? expandedWidth : collapsedWidth;
    }

    @Override
    public
    int getHeightValue() {
        return expanded ? expandedHeight : collapsedHeight;
    }


}
