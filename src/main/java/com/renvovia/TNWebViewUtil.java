/*
 * Plugin that lets page scripts clear the WebView cache and move through its history. History
 * moves are posted to the activity's UI thread as Runnables. A goBack with no earlier page is
 * handed to the SDK service handler instead. Every action, known or not, returns OK unless reading
 * an argument throws JSONException.
 */
package com.renvovia;

import android.app.Activity;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.JSONException;
import org.json.tnme.a;
import org.json.tnme.c;

public class TNWebViewUtil extends Plugin implements HtmlServicePlugin {

	public HtmlCallback sdkServiceHandler;

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

	public void callbackHandlerUpdate(c option) {
	}

	@Override
	public void callbackHandlerResponse(c option) {
	}

	@Override
	public PluginResult execute(String action, a args, String callbackId) {
		PluginResult result = null;

		try {
			Runnable task = null;
			if (action.equals("clearCache")) {
				boolean flag = args.b(0);
				// Runs on the calling thread, unlike the history moves below.
				webView.clearCache(flag);
				result = new PluginResult(PluginResult.Status.OK, "");
			} else {
				if (action.equals("goBack")) {
					if (webView.canGoBack()) {
						task = new Runnable() {
							@Override
							public void run() {
								webView.goBack();
							}
						};
					} else {
						// With no earlier page in history, the host's handler receives the
						// arguments and this plugin.
						sdkServiceHandler.goBack(args, this);
					}
				} else if (action.equals("goForward")) {
					if (webView.canGoForward()) {
						task = new Runnable() {
							@Override
							public void run() {
								webView.goForward();
							}
						};
					}
				} else if (action.equals("goBackOrForward")) {
					// Final so the Runnable can capture it; a negative count goes back and a
					// positive one goes forward.
					final int steps = args.d(0);
					if (webView.canGoBackOrForward(steps)) {
						task = new Runnable() {
							@Override
							public void run() {
								webView.goBackOrForward(steps);
							}
						};
					}
				}

				if (null != task) {
					((Activity) this.ctx).runOnUiThread(task);
				}
				// OK is returned before the posted move has run, and also when there was nowhere
				// to go.
				result = new PluginResult(PluginResult.Status.OK, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
		}

		return result;
	}

	/**
	 * True only for the three history actions, so clearCache and unknown actions get false.
	 */
	@Override
	public boolean isSynch(String action) {
		if (action.equals("goBack")) {
			return true;
		}

		if (action.equals("goForward")) {
			return true;
		}

		if (action.equals("goBackOrForward")) {
			return true;
		}
		return false;
	}

}
