/*
 * Forwards setWindowMode from the HTML layer to the HtmlCallback set through setHtmlServiceHandler
 * and returns what h yields for "return_result" on the reply. A missing handler gives ERROR, a
 * null reply gives NO_RESULT and an exception gives JSON_EXCEPTION. Any other action name gives OK
 * with empty text.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.c;

public class TNWindowModeService extends Plugin implements HtmlServicePlugin {

	private static final String SERVICE_SET_WINDOW_MODE= "setWindowMode";
	
	public HtmlCallback sdkServiceHandler=null;
	
	@Override
	public boolean isSynch(String action) {
		// setWindowMode, the only action handled, is reported as synchronous.
		return action.equals(this.SERVICE_SET_WINDOW_MODE);
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		this.sdkServiceHandler=htmlServiceHandler;
	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		PluginResult pr;
		if(null == sdkServiceHandler){
			pr = new PluginResult(PluginResult.Status.ERROR);
		}else{		
			pr = new PluginResult(PluginResult.Status.OK,"");
			try {
				if(name.equals(SERVICE_SET_WINDOW_MODE)){
					c jsonObj=sdkServiceHandler.setWindowMode(data, this);
					// The null reply is checked here so that it yields NO_RESULT instead of
					// reaching the catch block as an exception.
					if(null == jsonObj){
						pr=new PluginResult(PluginResult.Status.NO_RESULT);
					}else{
						pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
					}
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
