package com.fenvovel.ui.citizen.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.fenvovel.BrowserWebViewClient;
import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;

/**
 * CitizenWebViewClient extends BrowserWebViewClient to override some of the Citizen 
 * specific behavior like load state events and animation queries.  
 * Most of the behavior is inherited through the extension of the default implementation.
 */
public class CitizenWebViewClient extends BrowserWebViewClient {

    CitizenWebView webView;
    Context context2;

    /**
     * Constructor.
     * 
     * @param view
     * @param context
     */    
    public CitizenWebViewClient (CitizenWebView view, Context context)
    {
        super(view, context);
        webView = view;
        context2 = context;
    }

    /**
     * Detect if the url query contains the animation parameter
     */
    final boolean hasAnimationParam(String url){
        int paramIndex = url.indexOf('?');
        if (paramIndex != -1) {
            String query = url.substring(paramIndex + 1);
            paramIndex = query.indexOf("animation=true");
            if (paramIndex != -1) {
                return true;
            }
        }
        return false;
    }
    /* (non-Java doc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    public void onPageFinished(WebView view, String url) {
    	try{
    		(new Thread(new PageFinishedTask(this,url,url))).start();
    		super.onPageFinished(view, url);
    	}catch (Throwable t){
            Logger.logException(getClass().getName(),t);
    	}
    }
    // On page start, check for the animation query param.
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try{
            ((Platform) Platform.getInstance()).runLater(new AnimationCheckTask(this,url));
            webView.pageState = 1;
            super.onPageStarted(view, url, favicon);
        }catch (Throwable t){
            Logger.logException(getClass().getName(),t);
        }
    }

    /* (non-Java doc)
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
     */
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
    	try{	
	        webView.loadState = 1;
	        webView.content.setState(webView.loadState);
	        webView.postInvalidate();
            if(webView.content.getHandler()!=null){
                webView.content.getHandler().onSelected(webView.content,errorCode+", "+description);
            }
	    	super.onReceivedError(view, errorCode, description, failingUrl);
    	}catch (Throwable t){
            Logger.logException(getClass().getName(),t);
    	}
    }
    /* (non-Java doc)
     * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
    	try{	
	        handler.cancel();
    	}catch (Throwable t){
            Logger.logException(getClass().getName(),t);
    	}
    }

    // Check for a special "nativebrowser" marker in an http, https or file link.
    // If it is present, the url up to the marker is handed to an external viewer
    // instead of being loaded here.
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.pageState = 2;
        boolean result = ((url.startsWith("http://")|| url.startsWith("https://") || url.startsWith("file://"))
                    && (url.indexOf("nativebrowser") != -1 ))?
                true:
                    false;

                    try{
                        if (result) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url.substring(0,url.indexOf("nativebrowser")-1)));
                            context2.startActivity(intent);
                        } else {
                            result = super.shouldOverrideUrlLoading(view, url);
                        }
                    } catch(ActivityNotFoundException e) {
                        // no activity can handle this
                        result = super.shouldOverrideUrlLoading(view, url);
                    }

                    return result;
    }
}
