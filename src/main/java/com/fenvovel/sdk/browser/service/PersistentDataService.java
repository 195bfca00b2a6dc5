/*
 * Passes the browser's get, set and delete persistent-data actions to the HtmlCallback handler and
 * returns, as OK, the value h gives for "return_result" on the handler's answer. Each handler call
 * returns its answer directly, so no callback or locking is involved.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.renvovia.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.c;

/**
 * Plugin service exposing persistent data actions to the browser.
 * 
 */
public class PersistentDataService extends Plugin implements HtmlServicePlugin {

	public HtmlCallback sdkServiceHandler;
	public final String GET_PERSISTENTDATA = "getPersistentData";
	public final String SET_PERSISTENTDATA = "setPersistentData";
	public final String DELETE_PERSISTENTDATA = "deletePersistentData";

	/**
	 * Not supported
	 */
	public void callbackHandlerUpdate(c respArg) {
	}

	/**
	 * Not supported
	 */
	@Override
	public void callbackHandlerResponse(c respArg) {
	}

	@Override
	public PluginResult execute(String action,
			org.json.tnme.a data, String callbackId) {
		// Checked first so no handler call is attempted without a handler.
		if (this.sdkServiceHandler == null)
			return new PluginResult(Status.ERROR);

		// Any exception from the handler call or the h lookup, including one from a null answer,
		// becomes JSON_EXCEPTION rather than propagating.
		try {
			if (action.equals(GET_PERSISTENTDATA)) {
				c result = this.sdkServiceHandler.getPersistentData(data, this);
				return new PluginResult(Status.OK, result.h("return_result"));

			} else if (action.equals(SET_PERSISTENTDATA)) {
				c result = this.sdkServiceHandler.setPersistentData(data, this);
				return new PluginResult(Status.OK, result.h("return_result"));

			} else if (action.equals(DELETE_PERSISTENTDATA)) {
				c result = this.sdkServiceHandler.deletePersistentData(data, this);
				return new PluginResult(Status.OK, result.h("return_result"));
			}
		} catch (Exception e) {
			return new PluginResult(Status.JSON_EXCEPTION);
		}

		// Reached only for an action name that matches none of the three.
		return new PluginResult(Status.ERROR);

	}

	@Override
	public boolean isSynch(String action) {

		// setPersistentData is the one supported action that reports false.
		if (action.equals(GET_PERSISTENTDATA)
				|| action.equals(DELETE_PERSISTENTDATA))
			return true;
		else
			return false;
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

}
