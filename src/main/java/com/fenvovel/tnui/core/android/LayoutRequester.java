package com.fenvovel.tnui.core.android;

import android.view.View;

/**
 * One-shot {@link Runnable} posted via {@link AndroidDisplayContext#postLayout(Runnable)}
 * that requests a new layout of a view.
 */
final class LayoutRequester implements Runnable {

    private final View view;

    LayoutRequester(final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The layout request happens only when the posted runnable is run.
        view.requestLayout();
    }
}
