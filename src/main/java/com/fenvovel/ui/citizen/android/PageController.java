/*
 * Keeps one page view inside a GatedLinearLayout placed in the given container, for the
 * SwipeLayout that owns it. setCurrentIndex swaps the shown view only when the index changes. It
 * uses the model's item view for an index within the owner's range and a blank full-size frame for
 * any other index. Scroll requests are posted to the activity's UI thread as PageScrollTask
 * objects.
 */
package com.fenvovel.ui.citizen.android;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class PageController {
    public PageController(SwipeLayout owner, FrameLayout container) {
        this.owner = owner;
        // Starting at -1 means the first call with any other index builds a view.
        currentIndex = -1;
        this.container = container;
        emptyView = new FrameLayout(owner.context);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        pager = new GatedLinearLayout(owner.context);
        pager.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.container.addView(pager);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        if(this.currentIndex != currentIndex)
        {
            this.currentIndex = currentIndex;
            if(currentView != null)
                pager.removeView(currentView);
            // Without an adapter currentView is left unchanged, so the old view is removed and
            // added back.
            if(owner.adapter != null) {
                if(currentIndex < owner.getFirstIndex() || currentIndex > owner.getLastIndex()) {
                    currentView = emptyView;
                } else {
                    currentView = (View) owner.model.createItemView(currentIndex).getPeer();
                }
            }
            if(currentView != null)
                pager.addView(currentView, new LinearLayout.LayoutParams(-1, -1));
        }
    }
    
    public void scrollToPage(int page, int position, int duration) {
        scrollToPageAnimated(page, position, duration, false);
    }

    /**
     * owner.context must be an Activity for this cast.
     */
    public void scrollToPageAnimated(int page, int position, int duration, boolean animated) {
        ((Activity)owner.context).runOnUiThread(new PageScrollTask(this, page, position, animated));
    }

    /**
     * Pixel offset read directly from the pager's horizontal scroll.
     */
    public int getScrollPosition() {
        return pager.getScrollX();
    }



    private View currentView;
    private int currentIndex;

    final SwipeLayout owner;
    private FrameLayout container;
    GatedLinearLayout pager;
    private FrameLayout emptyView;
}
