package com.fenvovel.searchwidget.app;

import com.fenvovel.module.ScreenInfo;

/**
 * Start of the widget's shared modules. The prefix is the app's id, so the widget reads the
 * files the app's stores write ("TN70_" + id + "_" + store name).
 */
public class AppBootstrap {
    public static String prefix;

    public static synchronized void start() {
        if (prefix == null) {
            prefix = ScreenInfo.id;
        }
    }
}
