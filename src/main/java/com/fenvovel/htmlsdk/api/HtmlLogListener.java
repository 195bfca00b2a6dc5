package com.fenvovel.htmlsdk.api;

/**
 * Host log routine that the browser's log calls go to.
 */
public interface HtmlLogListener {
	void logError(String module, String message, Throwable t);

	void logInfo(String module, String message, Throwable t);
}
