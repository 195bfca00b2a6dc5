package com.renvovia.api;

import android.content.Context;

import com.fenvovel.HtmlWebView;

/**
 * Bridge object the page sees as "AndroidUtils".
 */
public class Utils {
	private final Context ctx;
	private final HtmlWebView webView;

	public Utils(Context ctx, HtmlWebView webView) {
		this.ctx = ctx;
		this.webView = webView;
	}
}
