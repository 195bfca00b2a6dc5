/*
 * Serves the getTNInfo and setCredentials actions by forwarding them to the HtmlCallback stored
 * through setHtmlServiceHandler and returning the whole reply as its toString text. Without a
 * handler, or for any other action name, execute returns ERROR. An exception thrown while calling
 * the handler or building the result returns JSON_EXCEPTION.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.c;

public class TNInfoService extends Plugin implements 
	HtmlServicePlugin {
	
	public final String SERVICE_GET_TNINFO="getTNInfo";
	public final String SERVICE_SET_CREDENTIALS="setCredentials";
	
	public HtmlCallback sdkServiceHandler=null;

	@Override
	public boolean isSynch(String action) {
		return action.equals(this.SERVICE_GET_TNINFO);	
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		sdkServiceHandler=htmlServiceHandler;
	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		PluginResult pr=new PluginResult(PluginResult.Status.ERROR);
		if(null != sdkServiceHandler){
			try {
				if(name.equals(SERVICE_GET_TNINFO)){
					// getTnInfo takes no request data, so data is ignored for this action.
					c jsonObj=sdkServiceHandler.getTnInfo(this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.toString());
				}
				else if(name.equals(SERVICE_SET_CREDENTIALS)){
					c jsonObj=sdkServiceHandler.setCredentials(data, this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.toString());
				}
			} catch (Exception e) {
				pr=new PluginResult(PluginResult.Status.JSON_EXCEPTION);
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
