/*
 * Adapts an Android focus callback to a FocusListener: ViewCommandHandler installs one per
 * listener, and each focus change of the view is reported with the stored node in place of the
 * view.
 */
package com.fenvovel.tnui.core.android;

import android.view.View;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.FocusListener;

/**
 * The {@link View.OnFocusChangeListener} installed when a {@link FocusListener}
 * is wired through {@link ViewCommandHandler}.
 */
final class FocusChangeForwarder implements View.OnFocusChangeListener {

    private final FocusListener listener;

    private final Component node;

    FocusChangeForwarder(final FocusListener listener, final Component node) {
        this.listener = listener;
        this.node = node;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        listener.onFocusChange(node, hasFocus);
    }
}
