package com.renvovia.api;

import android.content.Context;

import com.fenvovel.HtmlWebView;

import org.json.tnme.a;

/**
 * A browser service: the page calls {@link #execute} through the {@link PluginManager}.
 */
public abstract class Plugin {
	public HtmlWebView webView;
	public Context ctx;

	/**
	 * Runs one action with the page's arguments.
	 */
	public abstract PluginResult execute(String action, a args, String callbackId);

	/**
	 * True when the action must run on the calling thread and answer at once.
	 */
	public boolean isSynch(String action) {
		return false;
	}

	public void setContext(Context ctx) {
		this.ctx = ctx;
	}

	public void setView(HtmlWebView webView) {
		this.webView = webView;
	}
}
