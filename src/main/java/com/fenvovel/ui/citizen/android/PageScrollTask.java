/*
 * Holds one page scroll request until it runs on the UI thread, then passes the page, position and
 * animation flag to the pager.
 */
package com.fenvovel.ui.citizen.android;

class PageScrollTask implements Runnable {
    PageScrollTask(PageController owner, int page, int position, boolean animated) {
        this.owner = owner;
        this.page = page;
        this.position = position;
        this.animated = animated;
    }

    @Override
    public void run() {
        owner.pager.setScrollPosition(page, position, animated);
    }

    final PageController owner;
    final int page;
    final int position;
    final boolean animated;
}
