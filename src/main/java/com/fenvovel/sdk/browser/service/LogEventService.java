/*
 * Forwards the browser's logEvent action to the HtmlCallback handler and reports OK with an empty
 * message once the handler call returns.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.renvovia.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.c;

public class LogEventService extends Plugin implements HtmlServicePlugin {
	public HtmlCallback sdkServiceHandler;
	public final String TN_LOG_EVENT = "logEvent";

	@Override
	public PluginResult execute(String action,
			org.json.tnme.a data, String callbackId) {
		// A missing handler gives INVALID_ACTION; with a handler set, any action other than
		// logEvent gives ERROR.
		if (sdkServiceHandler != null) {
			if (action.equals(TN_LOG_EVENT)) {
				sdkServiceHandler.logEvent(data, this);
				return new PluginResult(Status.OK, "");
			}
		} else
			return new PluginResult(Status.INVALID_ACTION);

		return new PluginResult(Status.ERROR);
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

	/**
	 * Callbacks are ignored; execute never waits for one.
	 */
	@Override
	public void callbackHandlerResponse(c respArg) {
	}

	public void callbackHandlerUpdate(c respArg) {
	}
}
