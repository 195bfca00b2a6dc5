package com.fenvovel.searchwidget.framework.android;

import java.util.HashMap;

/**
 * Something that happened to one widget: a click, a refresh, or a flow's result. The code is the
 * layout the widget shows, which tells what the widget is for.
 */
public class WidgetEvent {
    private final int widgetId;
    private final int widgetType;
    private final int type;
    private final HashMap extras = new HashMap();

    public WidgetEvent(int widgetId, int widgetType, int type) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.type = type;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public int getCode() {
        return widgetType;
    }

    public int getType() {
        return type;
    }

    public void put(String key, Object value) {
        extras.put(key, value);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        extras.put(key, Boolean.valueOf(value));
    }

    public Object getObject(String key) {
        return extras.get(key);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public String getString(String key) {
        return (String) extras.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(extras.get(key));
    }

    /** 0 when not set. */
    public int getInt(String key) {
        Object value = extras.get(key);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }
}
