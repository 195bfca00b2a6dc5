package com.fenvovel.searchwidget.app;

/**
 * Brings up the platform parts the widget uses; the platform installs its own implementation.
 */
public abstract class SearchWidgetApp {
    private static SearchWidgetApp instance;

    public static SearchWidgetApp getInstance() {
        return instance;
    }

    public static void setInstance(SearchWidgetApp app) {
        instance = app;
    }

    public abstract void initGraphics();

    public abstract void initIo();

    public abstract void initNio();

    public abstract void initNetwork();

    public abstract void initPersistent();

    public abstract void initLocation();
}
