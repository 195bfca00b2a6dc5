/*
 * Shows a LabeledWidget's page in an Android WebView. A WebViewClient forwards load completion and
 * load errors to whatever handler the widget holds at that moment. invoke tries the shared view
 * commands first, then handles loading an address and reading the current one, and returns null
 * for anything else. The remaining Peer methods map directly onto View size, visibility,
 * enablement and redraw.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

/**
 * The web view peer of a {@link LabeledWidget}: its label is the address shown, and the widget's
 * handler hears when a page has loaded (onChanged) or fails (onSelected).
 */
class LabeledWidgetView extends WebView implements Peer {

    protected final LabeledWidget widget;

    LabeledWidgetView(Context context, LabeledWidget widget) {
        super(context);
        this.widget = widget;
        // Registered in the constructor so that events from the very first load reach the widget.
        setWebViewClient(new PageEvents(widget));
    }

    static final class PageEvents extends WebViewClient {
        private final LabeledWidget widget;

        PageEvents(LabeledWidget widget) {
            this.widget = widget;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The handler is read at each event, so one set after construction is still used; when
            // none is set, the event is dropped.
            WidgetListener handler = widget.getHandler();
            if (handler != null) {
                handler.onChanged(widget, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            // Passes the failing address as the value, not the error code or description.
            WidgetListener handler = widget.getHandler();
            if (handler != null) {
                handler.onSelected(widget, url);
            }
        }
    }

    @Override
    public Object invoke(int command, Object[] args) {
        // Shared view commands come first; only the UNHANDLED result falls through to the web
        // commands below.
        Object result = ViewCommandHandler.handleViewCall(widget, this, command, args);
        if (!ViewCommandHandler.UNHANDLED.equals(result)) {
            return result;
        }
        switch (command) {
            case 50000002:
                // args[0] must be a String address; a missing argument throws.
                loadUrl((String) args[0]);
                return null;
            case 50000004:
                return getUrl();
            default:
                // Unknown commands answer null, the same value a successful load returns.
                return null;
        }
    }

    @Override
    public Component getPeerComponent() {
        return widget;
    }

    @Override
    public int getPeerPreferredWidth() {
        return getSuggestedMinimumWidth();
    }

    @Override
    public int getPeerPreferredHeight() {
        return getSuggestedMinimumHeight();
    }

    @Override
    public int getPeerWidth() {
        return getWidth();
    }

    @Override
    public int getPeerHeight() {
        return getHeight();
    }

    @Override
    public boolean requestPeerFocus() {
        return isFocused();
    }

    @Override
    public boolean isPeerShown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setPeerShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void setPeerEnabledFlag(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void refreshPeer() {
        // postInvalidate lets callers off the UI thread request a redraw.
        postInvalidate();
    }
}
