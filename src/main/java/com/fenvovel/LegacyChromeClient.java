package com.fenvovel;

import android.content.Context;

/**
 * Chrome client for Android 2.x browsers.
 */
public class LegacyChromeClient extends BrowserChromeClient {
	public LegacyChromeClient(HtmlWebView parent, Context c) {
		super(parent, c);
	}
}
