/*
 * Draws and drives a paged result bar with a previous arrow, a next arrow, a more button and a
 * "first-last of total" label, at ten items per page. Its size comes from a PageBarLayoutModel
 * that the constructor places in the theme. paintContent rebuilds every hit rectangle on each
 * paint, so the is*Hit checks rely on at least one paint having run. A pointer press may change
 * currentPage and sends a key event with a code to firstHandler. A release clears all pressed
 * flags, and every change calls refresh.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;

public class PageNavigationBar extends Component {

    /**
     * All rectangles are in component coordinates and are rebuilt on every paint. The three hit
     * rectangles span the full bar height, so a tap above or below an icon still counts.
     */
    private Rect2 prevArrowRect, nextArrowRect, buttonRect, prevHitRect, nextHitRect, moreHitRect;

    /**
     * Filled from the icon cache during paint and resized there on each use.
     */
    private Image moreIcon, moreIconPressed;

    /**
     * Set to margin + 3 in paintContent and used as the more button's left inset.
     */
    private int iconSize;

    // This is used to configure the attributes for the PageNavigationBar
    private Font numberFont = BaseStyle.getInstance().getGraphic(1001);

    /**
     * Font for the localized word drawn between the two numbers of the label.
     */
    private Font labelFont = BaseStyle.getInstance().getGraphic(1003);
    // gray
    private int textColor = 0xFFB7B5AE;

    /**
     * Width of the separator stripe, and also the space between the stripe and the label area.
     */
    private int gap = 2;
    /**
     * Added to barWidth to set how far the next arrow's slot sits from the right end.
     */
    private int margin = 15;

    /**
     * Subtracted from the separator position, pulling the stripe slightly toward the more button.
     */
    private int iconPadding = 5;

    // This is used to save the current displayed page.
    private int currentPage;

    // This is used to configure the total items count for the POI list.
    private int totalItems;

    // This is used to count the pages for the PoiList.
    private int maxPages;

    /**
     * Number of ten-item pages in totalItems, rounded up; next is enabled while currentPage <
     * pageCount - 1.
     */
    private int pageCount;

    /**
     * True while currentPage is above zero. It decides both how the previous arrow is drawn and
     * whether it accepts taps.
     */
    private boolean hasPrevious;
    /**
     * Pressed flags choose the focused icons; onPointerReleased clears all three.
     */
    private boolean prevPressed;
    private boolean nextPressed;
    private boolean morePressed;

    /**
     * Owned by this bar, and the only source of its width and height.
     */
    private PageBarLayoutModel layoutModel;

    private int iconWidth;
    private int iconHeight;
    private int barWidth;

    /**
     * currentPage is zero-based; pageSize and totalItems are item counts that become ten-item page
     * counts.
     */
    public PageNavigationBar(int compId, int currentPage, int pageSize, int totalItems) {
        super(compId);

        this.currentPage = currentPage;
        this.totalItems = totalItems;
        // Ceiling division by ten: a pageSize of 25 gives 2 + 1 = 3 pages, and 30 gives 3.
        maxPages = pageSize / 10 + (((pageSize % 10) == 0) ? 0 : 1);
        pageCount = (totalItems / 10 + (((totalItems % 10) == 0) ? 0 : 1));
        hasPrevious = (currentPage > 0);
        prevPressed = false;
        nextPressed = false;
        morePressed = false;
        layoutModel = new PageBarLayoutModel();
        // The model's specs go into the theme here, and getWidthValue and getHeightValue read
        // those same specs.
        getTheme().put(-10000000, layoutModel.widthLayout);
        getTheme().put(-10000001, layoutModel.heightLayout);
        // Both values come from the focused previous-arrow image: iconWidth holds its height and
        // iconHeight its width. paintContent uses iconWidth for vertical extents and iconHeight
        // for horizontal ones.
        iconWidth = com.fenvovel.ui.IconLoader.previousPoiIconFocused.getImage().getHeight();
        iconHeight = com.fenvovel.ui.IconLoader.previousPoiIconFocused.getImage().getWidth();
        // 6.6% of the longer screen side, for example 800 * 660 / 10000 = 52.
        barWidth = (Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth())) * 660 / 10000;

    }

    /**
     * This is to reset the maxPages
     *
     * @param maxResults
     */
    public void setMaxPages(int maxResults) {
        // Uses the same ceiling division as the constructor: 10 results give 1 page, 11 give 2.
        this.maxPages = maxResults / 10 + (((maxResults % 10) == 0) ? 0 : 1);
    }

    @Override
    protected void paintContent(Graphics g) {
        // this is used to configure the border for the next,prev and more buttons.
        int y = (getHeightValue() - iconWidth) / 2;
        // Clamped so that an arrow taller than the bar starts at the top edge instead of above it.
        if (y < 0) {
            y = 0;
        }
        // The more button is 56% of the bar height and 18.13% of the screen width. A height of 66
        // gives 36, and a width of 480 gives 87.
        int moveButtonHeight = 56 * getHeightValue() / 100;
        int moveButtonWidth = 1813 * ScreenInfo.getScreenWidth() / 10000;

        iconSize = margin + 3;
        // Places the next arrow in a slot barWidth wide that ends margin pixels from the right,
        // centred there by the width of the search icon image.
        int moreButtonLeft =
                getWidthValue() - (margin + barWidth) + ((barWidth - com.fenvovel.ui.IconLoader.searchboxIconSearchUnfocused.getImage()
                        .getWidth())) / 2;
        // The separator follows the more area, which is two iconSize insets plus the button width,
        // less iconPadding.
        int separatorLeft = iconSize * 2 - iconPadding + moveButtonWidth;
        // The previous arrow starts after the separator and gap, shifted by the distance from the
        // next arrow's right edge to the bar end, so both arrows keep matching outer spacing.
        int prevButtonLeft = gap + separatorLeft + (getWidthValue() - moreButtonLeft - iconHeight);
        int nextButtonLeft = moreButtonLeft;
        int nextButtonTop = y;
        prevArrowRect = new Rect2(prevButtonLeft, y, prevButtonLeft + iconHeight, y + iconWidth);
        nextArrowRect =
                new Rect2(nextButtonLeft, nextButtonTop, nextButtonLeft + iconHeight, nextButtonTop + iconWidth);
        prevHitRect =
                new Rect2(prevButtonLeft, 0, prevButtonLeft + iconHeight, getHeightValue());
        nextHitRect =
                new Rect2(nextButtonLeft, 0, nextButtonLeft + iconHeight, getHeightValue());
        buttonRect = new Rect2(iconSize, (getHeightValue() - moveButtonHeight) / 2, iconSize + moveButtonWidth,
                moveButtonHeight + (getHeightValue() - moveButtonHeight) / 2);
        // The more hit area covers everything left of the separator region at full height, and
        // onPointerPressed tests it last.
        moreHitRect = new Rect2(0, 0, iconSize * 2 + moveButtonWidth, getHeightValue());
        // The background nine-patch is stretched to the current bar size on each paint before
        // drawing.
        NinePatch bg =
                (NinePatch) IconLoader.cache.get(com.fenvovel.ui.IconLoader.pageBarBackground);

        bg.setWidth(getWidthValue());
        bg.setHeight(getHeightValue());
        g.drawImage(bg, 0, 0, 4 | 0x10);

        g.setColor(textColor);
        // Separator stripe, gap pixels wide and full height, drawn in textColor.
        g.fillRect(separatorLeft, 0, gap, getHeightValue() - 0 * 2);

        // draw pre and next icon for the screen
        if (hasPrevious) {
            if (prevPressed) {
                g.drawImage(com.fenvovel.ui.IconLoader.previousPoiIconFocused.getImage(), prevArrowRect.left, prevArrowRect.top,
                        4 | 0x10);
            } else {
                g.drawImage(com.fenvovel.ui.IconLoader.previousPoiIconUnfocused.getImage(), prevArrowRect.left, prevArrowRect.top,
                        4 | 0x10);
            }
        } else {
            g.drawImage(com.fenvovel.ui.IconLoader.previousPoiIconDisabled.getImage(), prevArrowRect.left, prevArrowRect.top,
                    4 | 0x10);
        }

        // Next is drawn enabled only while a later page exists within pageCount.
        if (currentPage < pageCount - 1) {
            if (nextPressed) {
                g.drawImage(com.fenvovel.ui.IconLoader.nextPoiIconFocused.getImage(), nextArrowRect.left, nextArrowRect.top,
                        4 | 0x10);
            } else {
                g.drawImage(com.fenvovel.ui.IconLoader.nextPoiIconUnfocused.getImage(), nextArrowRect.left, nextArrowRect.top,
                        4 | 0x10);
            }
        } else {
            g.drawImage(com.fenvovel.ui.IconLoader.nextPoiIconDisabled.getImage(), nextArrowRect.left, nextArrowRect.top,
                    4 | 0x10);
        }

        // Both branches fetch a cached background, size it square to the button height, and draw
        // it centred on buttonRect with the matching icon on top.
        if (morePressed) {
            moreIconPressed =
                    (NinePatch) IconLoader.cache.get(com.fenvovel.ui.IconLoader.moreButtonPressed);
            moreIconPressed.setWidth(buttonRect.getHeight());
            moreIconPressed.setHeight(buttonRect.getHeight());
            g.drawImage(moreIconPressed, buttonRect.left + buttonRect.getWidth() / 2,
                    buttonRect.top + buttonRect.getHeight() / 2, 1 | 2);


            g.drawImage(com.fenvovel.ui.IconLoader.searchboxIconPoilistFocused.getImage(),
                    buttonRect.left + buttonRect.getWidth() / 2, buttonRect.top + buttonRect.getHeight() / 2,
                    1 | 2);
        } else {
            moreIcon =
                    (NinePatch) IconLoader.cache.get(com.fenvovel.ui.IconLoader.moreButtonUnfocused);
            moreIcon.setWidth(buttonRect.getHeight());
            moreIcon.setHeight(buttonRect.getHeight());
            g.drawImage(moreIcon, buttonRect.left + buttonRect.getWidth() / 2,
                    buttonRect.top + buttonRect.getHeight() / 2, 1 | 2);

            g.drawImage(com.fenvovel.ui.IconLoader.searchboxIconPoilistUnfocused.getImage(),
                    buttonRect.left + buttonRect.getWidth() / 2, buttonRect.top + buttonRect.getHeight() / 2,
                    1 | 2);

        }

        // draw the middle content for the bar.
        g.setColor(0xffffffff);
        // Label range: currentPage 2 with 23 items shows "21-23", because endPoi is capped at
        // totalItems.
        int endPoi = Math.min((currentPage + 1) * 10, totalItems);
        String currStr = (currentPage * 10 + 1) + "-" + endPoi;
        // The localized joining word is looked up on every paint, by id 25005 in the map strings.
        String ofStr = ResourceManager.getInstance().getStrings()
                .lookupString(25005, "map");
        // Total label width, used to centre the text in the space right of the separator.
        int maxStrWidth = numberFont.stringWidth(currStr + " ") + labelFont.stringWidth(ofStr) +
                numberFont.stringWidth(" " + totalItems);
        int off = separatorLeft + gap;
        // Because - binds tighter than >>, the whole difference is halved. With off 120, width 480
        // and text 100, x is 120 + 130 = 250.
        int x = off + (getWidthValue() - off - maxStrWidth >> 1);
        // Vertical position is centred on the number font's baseline, not its full height.
        int y2 = (getHeightValue() - numberFont.getBaseline() >> 1);
        g.setFont(numberFont);
        // The three parts share y2, and each x advances by the measured widths of the parts before
        // it.
        g.drawString(currStr + " ", x, y2, 4 | 0x10);
        g.setFont(labelFont);
        g.drawString(ofStr, x + numberFont.stringWidth(currStr + " "), y2, 4 | 0x10);
        g.setFont(numberFont);
        g.drawString(" " + totalItems, x + numberFont.stringWidth(currStr + " ") + labelFont.stringWidth(ofStr), y2,
                4 | 0x10);

    }

    @Override
    protected boolean handleEvent(UiEvent ev) {
        Logger.log(0, this.getClass().getName(), "handleUiEvent()");
        boolean handled = false;
        // Only type 3 events are handled, and those report handled even when the action is neither
        // 0 nor 1.
        switch (ev.getType()) {
            case 3:
                handled = true;
                PointerState state = ev.getPointerEvent();
                // getCapacity supplies the pointer action: 0 goes to onPointerPressed and 1 to
                // onPointerReleased.
                int action = state.getCapacity();
                int x = state.getFirstX();
                int y = state.getFirstY();
                switch (action) {
                    case 0:
                        onPointerPressed(x, y);
                        break;
                    case 1:
                        onPointerReleased(x, y);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Uses the rectangles from the latest paint and refuses taps while no previous page exists.
     */
    public boolean isPrevHit(int x, int y) {
        return hasPrevious && prevHitRect.contains(x, y);
    }

    public boolean isNextHit(int x, int y) {
        return currentPage < pageCount - 1 && nextHitRect.contains(x, y);
    }

    // Moves to the next page and repaints.
    public void refreshStyle() {
        // Unlike a next press, this increment is checked against neither pageCount nor maxPages.
        currentPage = currentPage + 1;
        refresh();
    }

    public boolean isMoreHit(int x, int y) {
        return moreHitRect.contains(x, y);
    }

    /**
     * Hit areas are tried in the order previous, next, more, so at most one action fires per
     * press.
     */
    public void onPointerPressed(int x, int y) {
        if (isPrevHit(x, y)) {
            // The page steps back before the event is sent, so the handler already sees the new
            // currentPage.
            currentPage = currentPage - 1;
            hasPrevious = (currentPage > 0);
            prevPressed = true;
            UiEvent event = new UiEvent(1, this);
            event.setKeyEvent(new KeyCode(1008120));
            firstHandler.handleEvent(event);
            refresh();
        } else if (isNextHit(x, y)) {
            if (currentPage < pageCount - 1) {
                hasPrevious = true;
                nextPressed = true;
                //need to get additional poi data
                UiEvent event = new UiEvent(1, this);
                // Past the loaded pages, the page stays put and a different code is sent. With
                // maxPages 2, currentPage 1 sends 1008122 without advancing, while currentPage 0
                // advances to 1 and sends 1008119.
                if (currentPage + 1 >= maxPages) {
                    event.setKeyEvent(new KeyCode(1008122));
                } else {
                    currentPage = currentPage + 1;
                    event.setKeyEvent(new KeyCode(1008119));

                }
                firstHandler.handleEvent(event);
                refresh();
            }
        } else if (isMoreHit(x, y)) {
            // A more press changes no page state; only the pressed look and the event follow.
            morePressed = true;
            UiEvent event = new UiEvent(1, this);
            event.setKeyEvent(new KeyCode(1008107));
            firstHandler.handleEvent(event);
            refresh();
        }
    }

    /**
     * A release anywhere clears all three pressed flags, not only the one that was pressed.
     */
    public void onPointerReleased(int x, int y) {
        prevPressed = false;
        nextPressed = false;
        morePressed = false;
        refresh();
    }

    /**
     * Size comes from the layout model on every call, so it tracks the current screen.
     */
    @Override
    public int getWidthValue() {
        return layoutModel.widthLayout.getSize();
    }

    @Override
    public int getHeightValue() {
        return layoutModel.heightLayout.getSize();
    }
}
