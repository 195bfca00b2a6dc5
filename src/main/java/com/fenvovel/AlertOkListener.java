/*
 * Button listener for a JavaScript alert dialog: a click confirms the held JsResult, so the page's
 * alert call returns and its script continues.
 */
package com.fenvovel;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient chromeClient;
	final JsResult result;

	AlertOkListener(BrowserChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        result.confirm();
	}

}
