package com.fenvovel.app.android;

import android.util.Log;

import com.fenvovel.logger.LoggerListener;

/**
 * Writes the entries that reach it to the Android log, errors at error level and the rest at
 * debug level.
 */
public class AndroidLogger implements LoggerListener {

    public void onLog(int severity, String tag, String content, Throwable t, Object[] subData) {
        StringBuffer text = new StringBuffer(content == null ? "" : content);
        if (subData != null) {
            for (int i = 0; i < subData.length; i++) {
                text.append(i == 0 ? " " : ", ").append(subData[i]);
            }
        }
        if (t != null) {
            Log.e(tag, text.toString(), t);
        } else {
            Log.d(tag, text.toString());
        }
    }
}
