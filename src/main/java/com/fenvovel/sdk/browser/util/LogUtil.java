package com.fenvovel.sdk.browser.util;

import android.util.Log;

import com.fenvovel.htmlsdk.api.HtmlLogListener;

/**
 * Log calls of the browser; they go to the host's listener once one is set, else to logcat.
 */
public class LogUtil {
	private static HtmlLogListener listener;

	public static void setLogListener(HtmlLogListener logger) {
		listener = logger;
	}

	public static void log(String tag, String message) {
		if (listener != null) {
			listener.logInfo(tag, message, null);
		} else {
			Log.i(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		if (listener != null) {
			listener.logInfo(tag, message, null);
		} else {
			Log.d(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (listener != null) {
			listener.logError(tag, message, null);
		} else {
			Log.e(tag, message);
		}
	}
}
