/*
 * Base for action screens that receive server proxy callbacks. Responses go unchanged to the
 * subclass's handleResponse. Network and transaction errors go to showError, which stores the
 * message under messageId31 and posts model event 2001001.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.logger.Logger;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;

public abstract class ServerResponseScreen extends ActionScreen implements ProxyListener{
	
	protected abstract void handleResponse(ServerProxyRequest request,String responseData);
	
	protected void showError(String message){
    	put(NavMessageIds.messageId31,message);
    	postModelEvent(2001001);
	}
	
	@Override
	public void onProgress(ServerProxyRequest request, byte status){
		
	}
	
	@Override
	public void onNetworkError(ServerProxyRequest request, byte statusCode){
		// A missing or empty message from the request falls back to string 5020, and only that
		// fallback is logged.
		String message = request.getErrorMessage();
		if (message==null || message.length()==0){
			message = ResourceManager.getInstance().getStrings().lookupString(5020,"common");
			Logger.log(0, this.getClass().getName(), "networkError: "+message+"this: "+this);
		}
		showError(message);
	}
	
	@Override
	public final void onServerResponse(ServerProxyRequest request, String responseData){
		handleResponse(request,responseData);
	}
	
	@Override
	public boolean onRequestStart(ServerProxyRequest request){
		// With neither Wi-Fi nor mobile data connected, the status text is set and the calling
		// thread blocks for 2000 ms; an interrupt only prints its trace. The request proceeds
		// either way, since true is always returned.
		if(!RadioProvider.getInstance().isWifiConnected() && !RadioProvider.getInstance().isMobileDataConnected()){
			request.setStatusText(ResourceManager.getInstance().getStrings().lookupString(5023,"common"));
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	@Override
	public void onTransactionError(ServerProxyRequest request){
		String message = request.getErrorMessage();
		if (message==null || message.length()==0){
			message = ResourceManager.getInstance().getStrings().lookupString(5020,"common");
			Logger.log(0, this.getClass().getName(), "transactionErrore: "+message+"this: "+this);
		}
		showError(message);
	}
	
}
