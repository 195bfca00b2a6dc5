package com.renvovia;

import android.webkit.JavascriptInterface;

import java.util.LinkedList;

/**
 * Queue of scripts for the page: native code adds answers, the page takes them with
 * CallbackServer.getJavascript() and runs them.
 */
public class CallbackServer {
	private final LinkedList javascript = new LinkedList();

	public synchronized void sendJavascript(String js) {
		javascript.add(js);
	}

	/** The next queued script, or null when none waits. */
	@JavascriptInterface
	public synchronized String getJavascript() {
		return javascript.isEmpty() ? null : (String) javascript.removeFirst();
	}

	public synchronized void destroy() {
		javascript.clear();
	}
}
