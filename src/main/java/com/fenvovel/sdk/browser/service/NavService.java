/*
 * Forwards the browser's doNav action to the handler's doNavigation and answers OK with "ok" as
 * soon as that call returns, without waiting for any callback.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.renvovia.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.c;

public class NavService extends Plugin implements HtmlServicePlugin {

	public HtmlCallback sdkServiceHandler;
	public final String DONAVIGATION = "doNav";

	@Override
	public PluginResult execute(String action,
			org.json.tnme.a data, String callbackId) {
		// The result codes are the reverse of LogEventService: a missing handler gives ERROR and
		// an unknown action gives INVALID_ACTION.
		if (this.sdkServiceHandler != null) {
			if (action.equals(DONAVIGATION)) {
				this.sdkServiceHandler.doNavigation(data, this);
				return new PluginResult(Status.OK, "ok");
			} else
				return new PluginResult(Status.INVALID_ACTION);
		} else
			return new PluginResult(Status.ERROR);

	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

	@Override
	public void callbackHandlerResponse(c respArg) {
	}

	public void callbackHandlerUpdate(c respArg) {
	}

}
