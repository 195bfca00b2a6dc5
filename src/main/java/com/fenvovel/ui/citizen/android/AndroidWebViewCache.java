package com.fenvovel.ui.citizen.android;

import java.util.Hashtable;

import android.webkit.JavascriptInterface;

/**
 * Key/value store of a web view: its pages fill and clear it as the JavaScript object "TempCache",
 * and the view's commands put and read its values.
 */
public class AndroidWebViewCache {

    private final Hashtable values = new Hashtable();

    @JavascriptInterface
    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public synchronized String get(Object key) {
        return key == null ? null : (String) values.get(key);
    }

    @JavascriptInterface
    public synchronized void clear() {
        values.clear();
    }
}
