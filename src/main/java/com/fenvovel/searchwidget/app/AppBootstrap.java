package com.fenvovel.searchwidget.app;

/**
 * Start of the widget's shared modules: fixes the prefix of its store files.
 */
public class AppBootstrap {
    public static String prefix;

    public static synchronized void start() {
        if (prefix == null) {
            prefix = "searchwidget";
        }
    }
}
