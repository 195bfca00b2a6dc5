/*
 * Tracks which list rows are visible and reports newly revealed rows to the first handler.
 * onLayout takes the rows from the top down to the bottom edge and announces them. Each later
 * onSetBounds works out the visible index range from the scroll offset and lets
 * updateSelectionRange find the rows that were not visible before. Only then does it store the new
 * range, so the comparison always runs against the previous one. Near the end of the content it
 * also sends a load-more event. Both notices are key events: 1010020 for newly visible rows and
 * 1010005 for more results.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

class SelectionRangeTracker extends ScrollableListWidget {
    final PoiResultController poiScreen;
    /**
     * The visible index range from the last layout or bounds change, or -1 before the first
     * layout.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    /**
     * The rows revealed by the last update, or -1 for both when no new row came into view.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private int scrollTop = 0;

    public SelectionRangeTracker(PoiResultController screen, int id) {
        super(id);
        this.poiScreen = screen;
    }

    /**
     * Example with an old range of 5..10 and a new one of 3..12: the range grows at both ends, so
     * this calls itself with (3,5) and with (10,12). That fires for rows 3..4 and then for 11..12,
     * and the getters afterwards report 11..12.
     */
    private void updateSelectionRange(int selectionRangeStart, int selectionRangeEnd) {
        if (selectionRangeStart < rangeStart && selectionRangeEnd > rangeEnd) {
            updateSelectionRange(selectionRangeStart, rangeStart);
            updateSelectionRange(rangeEnd, selectionRangeEnd);
        } else {
            selectionStart = -1;
            selectionEnd = -1;
            ResultPresenter result = (ResultPresenter) poiScreen.model;
            // Scrolling down from 0..5 to 2..7 selects 6..7.
            if (selectionRangeEnd > rangeEnd && selectionRangeStart >= rangeStart) {
                selectionStart = rangeEnd + 1;
                selectionEnd = selectionRangeEnd;
                // do not include the More button.
                if (selectionEnd == result.getPoiIndex() - 1 && result.isMultiSelect()) {
                    // If the footer is the only new row, nothing is reported. Otherwise the footer
                    // is dropped from the end of the selection.
                    if (selectionStart == selectionEnd) {
                        selectionStart = -1;
                        selectionEnd = -1;
                    } else {
                        selectionEnd--;
                    }
                }

            }
            // Scrolling up from 4..9 to 2..7 selects 2..3. A range that did not move gives no
            // event.
            if (selectionRangeStart < rangeStart && selectionRangeEnd <= rangeEnd) {
                selectionStart = selectionRangeStart;
                selectionEnd = rangeStart - 1;
            }

            if (selectionStart != -1 && selectionEnd != -1) {
                UiEvent feedBackEvent = new UiEvent(1, this);
                feedBackEvent.setKeyEvent(new KeyCode(1010020));
                if (firstHandler != null) {
                    firstHandler.handleEvent(feedBackEvent);
                }
            }
        }
    }

    @Override
    public void onLayout(int x, int y, int width, int height) {
        super.onLayout(x, y, width, height);
        rangeStart = 0;
        // On layout, every row from 0 down to the one at the bottom edge counts as newly visible.
        rangeEnd = indexAt(getHeight());
        selectionStart = rangeStart;
        selectionEnd = rangeEnd;

        UiEvent feedbackEvent = new UiEvent(1, this);
        feedbackEvent.setKeyEvent(new KeyCode(1010020));
        if (firstHandler != null) {
            firstHandler.handleEvent(feedbackEvent);
        }
    }

    public void selectRange(int startIndex, int endIndex) {
        notifyScroll(startIndex, endIndex);
    }

    @Override
    public void onSetBounds(int left, int top, int width, int height) {
        super.onSetBounds(left, top, width, height);
        scrollTop = top;

        int totalHeight = getHeight();
        // Example: 1200 of content in a 500-high view sends 1010005 once focusIndex reaches 700.
        // It is sent only when a result exists, is valid and is not filtered, and nothing is sent
        // while the content fits the view.
        int contentHeight = sumHeights(0, getAdapter().getCount() - 1);

        // scrolled to the last screen of the list: ask for more results
        if ((contentHeight > 0) 
                && (totalHeight > 0)
                && (contentHeight > totalHeight)
                && (focusIndex >= (contentHeight - totalHeight))) {
            PoiSearchResult results = (PoiSearchResult) poiScreen.model.getObject(NavMessageIds.KEY_POI_RESULT);
            if ((firstHandler != null) && (results != null) && results.isValid() && !results.isFiltered()) {
                UiEvent loadMoreEvent = new UiEvent(1, this);
                loadMoreEvent.setKeyEvent(new KeyCode(1010005));
                firstHandler.handleEvent(loadMoreEvent);
            }
        }
        // focusIndex is used as a pixel offset here. The first visible row sits at that offset,
        // and the last one sits a viewport height below it.
        int firstVisible = indexAt(focusIndex);
        int lastVisible = indexAt(totalHeight + focusIndex);

        // This must run before rangeStart and rangeEnd are overwritten, because it compares
        // against the previous range.
        updateSelectionRange(firstVisible, lastVisible);
        rangeStart = firstVisible;
        rangeEnd = lastVisible;

    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public int getScrollTop() {
        return scrollTop;
    }
}
