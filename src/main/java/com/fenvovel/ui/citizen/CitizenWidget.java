package com.fenvovel.ui.citizen;

import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;

/**
 * A page of the app shown in a web view (its peer is CitizenWebView): its label is the address,
 * its handler hears when a page has loaded (onChanged) or failed (onSelected), and its HTML host
 * answers the page's calls. While the page loads, the loading animation is painted in its place.
 */
public class CitizenWidget extends LabeledWidget {

    protected DotCircleAnimation loadingAnimation;

    protected boolean autoScroll;

    /** Load state reported by the peer: 0 loading, 1 failed, larger when the page is shown. */
    protected int state;

    protected boolean flagged;

    protected boolean active;

    protected boolean reusable;

    protected int padding;

    public CitizenWidget(int id, DotCircleAnimation loadingAnimation, boolean autoScroll) {
        super(id);
        this.loadingAnimation = loadingAnimation;
        this.autoScroll = autoScroll;
    }

    public void setUrl(String url) {
        setLabel(url);
    }

    public void loadUrl(String url) {
        setLabel(url);
    }

    /** The address shown now. */
    public String getValue() {
        return refreshStyle();
    }

    public void sendUpdate() {
        peer.invoke(50000003, null);
    }

    public void setListener(WidgetListener listener) {
        setHandler(listener);
    }

    public void setLoadListener(WidgetListener listener) {
        setHandler(listener);
    }

    public void addListener(WidgetListener listener) {
        setHandler(listener);
    }

    public void setChangeListener(WidgetListener listener) {
        setHandler(listener);
    }

    public void addWidgetListener(WidgetListener listener) {
        setHandler(listener);
    }

    public void setEventHandler(EventHandler handler) {
        setFirstHandler(handler);
    }

    /** The host that answers the page's calls into the app. */
    public void setHtmlCallback(HtmlCallback callback) {
        peer.invoke(50000030, new Object[] {callback});
    }

    public void setHtmlHost(HtmlCallback callback) {
        setHtmlCallback(callback);
    }

    public void setCallback(HtmlCallback callback) {
        setHtmlCallback(callback);
    }

    public void setParent(HtmlCallback callback) {
        setHtmlCallback(callback);
    }

    /** Turns the page's temporary key/value store on (emptied) when enable is true. */
    public void notifyBoolean(boolean enable) {
        peer.invoke(50000034, new Object[] {Boolean.valueOf(enable)});
    }

    public void notifyStrings(String key, String value) {
        peer.invoke(50000035, new Object[] {key, value});
    }

    public String queryString(String key) {
        return (String) peer.invoke(50000036, new Object[] {key});
    }

    /** The filter told of each touch on the page. */
    public void registerFilter(ItemFilter filter) {
        peer.invoke(50000038, new Object[] {filter});
    }

    /** The listener told when the page changes. */
    public void registerFilter(WidgetListener listener) {
        setHandler(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        peer.invoke(50000040, new Object[] {Integer.valueOf(color)});
        super.setBackgroundColor(color);
    }

    public void setScrollbarVisible(boolean visible) {
        peer.invoke(50000041, new Object[] {Boolean.valueOf(visible)});
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setState(int state) {
        this.state = state;
        if (loadingAnimation != null) {
            loadingAnimation.setPeerVisible(state == 0);
        }
    }

    public int getState() {
        return state;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /** Pending while flagged: the page waits before it reports itself ready. */
    public boolean isPending() {
        return flagged;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void markActive() {
        setActive(true);
    }

    public boolean getActive() {
        return active;
    }

    public void sendShowCommand() {
        setPeerVisible(true);
    }

    /**
     * Hides the page that a reused web view still holds behind the widget's own drawing, until the
     * next page has loaded (ScreenCache.getScreenAndShow, before the widget is shown again).
     */
    public void sendHideCommand() {
        peer.invoke(50000033, null);
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public boolean isReusable() {
        return reusable;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }
}
