/*
 * Exposes preference and purchase operations to the HTML layer: execute matches the action name
 * against the constant strings and forwards the request to the HtmlCallback stored through
 * setHtmlServiceHandler. That handler must be set before execute is called, or every action
 * returns ERROR. Each matched action except getSyncPurchaseStatus returns what h yields for
 * "return_result" on the handler's reply. Any exception during the call becomes JSON_EXCEPTION.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.c;

public class PreferenceService extends Plugin implements
		HtmlServicePlugin {

	public final String SERVICE_GET_PREFERENCE="getPreference";
	public final String SERVICE_SET_PREFERENCE="setPreference";
	/**
	 * The field name says preference, but the action text matched here is "syncPurchase", and the
	 * next one is "getSyncPurchaseStatus".
	 */
	public final String SERVICE_SYNC_PREFERENCE="syncPurchase";
	public final String SERVICE_GET_SYNCPREFERENCE_STATUS="getSyncPurchaseStatus";
	public final String SERVICE_SYNC_RESOURCE = "syncResource";
	public final String SERVICE_COMPLETE_APPSTOREPURCHASE = "completeAppstorePurchase";
	
	public HtmlCallback sdkServiceHandler=null;
	
	@Override
	public boolean isSynch(String action) {
		// Only getPreference is reported as synchronous; every other action name gets false.
		return action.equals(this.SERVICE_GET_PREFERENCE);
		
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		sdkServiceHandler=htmlServiceHandler;

	}

	@Override
	public void callbackHandlerResponse(c response) {

	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		// Starts as ERROR, so a missing handler or an action name matching no branch returns ERROR
		// unchanged.
		PluginResult pr=new PluginResult(PluginResult.Status.ERROR);
		if(null != sdkServiceHandler){
			try {
				if(name.equals(SERVICE_GET_PREFERENCE)){
					c jsonObj=sdkServiceHandler.getPreference(data, this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
				}
				else if(name.equals(SERVICE_SET_PREFERENCE)){
					c jsonObj=sdkServiceHandler.setPreference(data, this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
				}
				else if(name.equals(SERVICE_SYNC_PREFERENCE)){
					c jsonObj=sdkServiceHandler.syncPurchase(data, this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
				}
				else if(name.equals(SERVICE_GET_SYNCPREFERENCE_STATUS)){
					// This status comes back as an int and is passed straight into the result,
					// with no "return_result" lookup.
					int ret=sdkServiceHandler.getSyncPurchaseStatus(data, this);
					pr=new PluginResult(PluginResult.Status.OK,ret);
				}else if(name.equals(SERVICE_COMPLETE_APPSTOREPURCHASE)){
					c jsonObj=sdkServiceHandler.completeAppstorePurchase(data, this);
					pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
				}
				else if(name.equals(SERVICE_SYNC_RESOURCE)){
				    // Unlike the other branches, syncResource passes no request data to the
				    // handler.
				    c jsonObj=sdkServiceHandler.syncResource(this);
                    pr=new PluginResult(PluginResult.Status.OK,jsonObj.h("return_result"));
				}
			} catch (Exception e) {
				// Any exception ends up here, including one from calling h on a null reply from
				// the handler.
				pr=new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		}
		return pr;
	}

	public void callbackHandlerUpdate(c response) {
		

	}

}
