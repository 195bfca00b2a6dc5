/*
 * Answers getFenvovelToken by asking the stored HtmlCallback for a reply and returning what h
 * gives for "ssoToken". Every other outcome returns OK with empty text. That includes a missing
 * handler, a null reply, any other action name, or a caught b.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;
import org.json.tnme.b;
import org.json.tnme.c;

public class TNTokenService extends Plugin implements
		HtmlServicePlugin {

	public final String GET_FENVOVEL_TOKEN="getFenvovelToken";
	
	public HtmlCallback htmlServiceHandler=null;
	
	@Override
	public boolean isSynch(String action) {
		// Only getFenvovelToken is reported as synchronous.
		return action.equals(this.GET_FENVOVEL_TOKEN);
		
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback htmlServiceHandler) {
		this.htmlServiceHandler=htmlServiceHandler;
	}

	@Override
	public void callbackHandlerResponse(c response) {

	}

	@Override
	public PluginResult execute(String name, a data,
			String callbackId) {
		PluginResult pr=new PluginResult(PluginResult.Status.OK,"");
		if(name.equals(GET_FENVOVEL_TOKEN)){
			c ret = null;
			if(null != htmlServiceHandler){
				ret=htmlServiceHandler.getFenvovelToken(this);
			}
			// Only b is caught here, and the result then stays OK with empty text.
			try {
				if(null != ret) pr=new PluginResult(PluginResult.Status.OK,ret.h("ssoToken"));
			} catch (b e) {
				e.printStackTrace();
			}
		}

		return pr;
	}

	public void callbackHandlerUpdate(c response) {

	}

}
