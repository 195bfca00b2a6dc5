/*
 * Forwards three browser-control actions, exitBrowser, launchLocalApp and launchSettings, to the
 * HtmlCallback set through setHtmlServiceHandler. Any value those calls return is not used. A call
 * that returns normally gives OK with no message, and a thrown exception gives JSON_EXCEPTION.
 * isSynch reports every action as asynchronous.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.c;

public class TNServiceUtil extends Plugin implements HtmlServicePlugin {

	private static final String SERVICE_EXIT_BROWSER = "exitBrowser";
    
	private static final String SERVICE_LAUNCH_LOCAL_APP = "launchLocalApp";

	private static final String SERVICE_LAUNCH_SETTING= "launchSettings";
	
	public HtmlCallback sdkServiceHandler = null;
	

	@Override
	public boolean isSynch(String action) {
		return false;
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		sdkServiceHandler = htmlServiceHandler;
		
	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		PluginResult pr;
		// With no handler, every action name gets ERROR.
		if(null == sdkServiceHandler){
			pr = new PluginResult(PluginResult.Status.ERROR);
		}else{		
			// An action name matching none of the branches keeps this OK with empty text rather
			// than an error.
			pr = new PluginResult(PluginResult.Status.OK,"");
			try {
				if(name.equals(SERVICE_EXIT_BROWSER)){
					sdkServiceHandler.exitBrowser(data, this);
					pr = new PluginResult(PluginResult.Status.OK);
				}else if(name.equals(SERVICE_LAUNCH_LOCAL_APP)){
					sdkServiceHandler.launchLocalApp(data, this);
					pr = new PluginResult(PluginResult.Status.OK);
				}
				else if(name.equals(SERVICE_LAUNCH_SETTING)){
					// launchSettings receives no request data.
					sdkServiceHandler.launchSettings(this);
					pr = new PluginResult(PluginResult.Status.OK);
				}
			} catch (Exception e) {
				pr = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		}
		return pr;
	}

	public void callbackHandlerUpdate(c response) {
		
	}

	@Override
	public void callbackHandlerResponse(c response) {
		
	}
}
