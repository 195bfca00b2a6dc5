/*
 * Bridges HTML calls to the handler's callApp in two modes. For callApp the handler's reply is
 * returned directly. For callAppAsync the request is sent and the calling thread then blocks on
 * privateServiceMutex until callbackHandlerResponse stores the response's callbackValue in
 * privateServiceRet and wakes it. The mutex and privateServiceRet are the state those two methods
 * share.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.c;

public class TNPrivateService extends Plugin implements 
		HtmlServicePlugin{
	public final String DO_TNPRIVATE_SERVICE = "callApp";
	public final String DO_TNPRIVATE_SERVICE_ASYNC = "callAppAsync";

	public HtmlCallback sdkServiceHandler = null;
	
	private Object privateServiceMutex = new Object();
	private c privateServiceRet;
	
	public TNPrivateService() {
		super();
		privateServiceRet = null;
	}

	@Override
	public boolean isSynch(String action) {
		return action.equals(this.DO_TNPRIVATE_SERVICE);	
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		sdkServiceHandler=htmlServiceHandler;
	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		PluginResult pr=new PluginResult(PluginResult.Status.OK,"");
		if(null != sdkServiceHandler){
			if(name.equals(DO_TNPRIVATE_SERVICE)){
				c jsonObj = sdkServiceHandler.callApp(data, this);
				if(null != jsonObj) {
					pr=new PluginResult(PluginResult.Status.OK, jsonObj.toString());
				} else {
					// A null reply still reports OK, with a fixed message in place of data.
					pr=new PluginResult(PluginResult.Status.OK, "No Result!");
				}
			} else if(name.equals(DO_TNPRIVATE_SERVICE_ASYNC)) {
				// Blocks until callbackHandlerResponse delivers the result
				synchronized(privateServiceMutex){
					try {
						// The request is issued while holding the mutex, so a response handled on
						// another thread cannot enter callbackHandlerResponse's synchronized block
						// until wait releases the monitor.
						sdkServiceHandler.callApp(data, this);
						privateServiceMutex.wait();
						
						c jsonObj = privateServiceRet;
						// Cleared after reading so the next async call cannot pick up this
						// response.
						privateServiceRet = null;
						
						pr=new PluginResult(PluginResult.Status.OK, jsonObj.toString());
					} catch (InterruptedException e) {
						e.printStackTrace();
						pr=new PluginResult(PluginResult.Status.ERROR);
					}
				}
			} else {
				// Unlike the other plugins in this package, an unknown action name here gets
				// INVALID_ACTION.
				pr=new PluginResult(PluginResult.Status.INVALID_ACTION);
			}
			
		}
		else{
			pr=new PluginResult(PluginResult.Status.ERROR);
		}
		return pr;
	}

	public void callbackHandlerUpdate(c response) {
		
	}

	@Override
	public void callbackHandlerResponse(c response) {
		// Only a non-null response stores a value and wakes the waiting thread.
		if(null != response) {
			synchronized(privateServiceMutex){
				privateServiceRet = response.m("callbackValue");
				privateServiceMutex.notifyAll();
			}
		}
	}

}
