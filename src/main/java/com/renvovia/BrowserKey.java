package com.renvovia;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenvovel.HtmlWebView;

/**
 * Bridge object the page sees as "BackButton": a page that binds it gets the back key as
 * document.keyEvent.backTrigger(), and can step the browser back.
 */
public class BrowserKey {
	private final HtmlWebView webView;
	private final Context ctx;
	private boolean bound;

	public BrowserKey(HtmlWebView webView, Context ctx) {
		this.webView = webView;
		this.ctx = ctx;
	}

	@JavascriptInterface
	public void override(boolean override) {
		bound = override;
	}

	public boolean isBound() {
		return bound;
	}

	@JavascriptInterface
	public void goBack() {
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.goBack();
			}
		});
	}
}
