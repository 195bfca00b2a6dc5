package com.fenvovel.searchwidget.framework.android;

import com.fenvovel.searchwidget.data.datatypes.address.Address;

/**
 * What one widget shows: its layout, and the home and work places of a route widget.
 */
public class WidgetSession {
    public final int widgetId;
    public final int widgetType;
    public final Address home;
    public final Address work;

    public WidgetSession(int widgetId, int widgetType, Address home, Address work) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.home = home;
        this.work = work;
    }
}
