package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.renvovia.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.c;

/**
 * Plugin service exposing map actions to the browser.
 * 
 */
public class MapService extends Plugin implements HtmlServicePlugin {

	public HtmlCallback	sdkServiceHandler;
	private final String	DOMAP					= "doMap";
	private final String	GET_POI_DETAIL_MAP	= "getPOIDetailMap";

	private Object				mGetPOIDetailMapMutex	= new Object();

	private c				mGetPOIDetailMapResult	= null;

	/**
	 * Not supported
	 */
	public void callbackHandlerUpdate(c respArg) {
	}

	/**
	 * Handles all callbacks from native code to the browser.
	 */
	@Override
	public void callbackHandlerResponse(c respArg) {
		if (null != respArg) {
			// Any non-null callbackType is taken as the POI detail map result; its value is not
			// checked.
			String callbackType = respArg.o("callbackType");
			if (null != callbackType) {
				synchronized (mGetPOIDetailMapMutex) {
					mGetPOIDetailMapResult = respArg
							.m("callbackValue");
					mGetPOIDetailMapMutex.notifyAll();
				}
			}
		}
	}

	@Override
	public PluginResult execute(String action,
			org.json.tnme.a data, String callbackId) {
		if (this.sdkServiceHandler != null) {
			// Do map
			if (action.equals(DOMAP)) {

				// doMap does not wait for a reply and always answers "ok".
				this.sdkServiceHandler.doMap(data, this);
				return new PluginResult(Status.OK, "ok");
			}
			// Get POI Detail Map
			else if (action.equals(GET_POI_DETAIL_MAP)) {
				synchronized (mGetPOIDetailMapMutex) {
					try {
						mGetPOIDetailMapResult = null;
						this.sdkServiceHandler.getPOIDetailMap(data, this);
						// wait() releases the mutex so callbackHandlerResponse can store the
						// result and notify; the loop also covers an answer given before the wait.
						while (mGetPOIDetailMapResult == null) {
							mGetPOIDetailMapMutex.wait();
						}
						c result = mGetPOIDetailMapResult;
						// Cleared so the next request waits for its own answer.
						mGetPOIDetailMapResult = null;
						return new PluginResult(Status.OK,
								result.toString());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				return new PluginResult(Status.INVALID_ACTION);
			}
		}

		// Reached when no handler is set or after an interrupt.
		return new PluginResult(Status.ERROR);

	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

}
