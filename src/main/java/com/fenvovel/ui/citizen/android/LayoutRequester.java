package com.fenvovel.ui.citizen.android;

/**
 * Requests a layout pass of the web view.
 */
class LayoutRequester implements Runnable {
    final CitizenWebView view;

    LayoutRequester(CitizenWebView view) {
        this.view = view;
    }
    public void run() {
        view.requestLayout();
    }
}
