package com.fenvovel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvovel.sdk.browser.util.LogUtil;

/**
 * This class is the browser's {@link WebViewClient} implementation.
 */
public class BrowserWebViewClient extends WebViewClient 
{	
	final HtmlWebView browser;
  Context context;
	/**
	 * Class constructor.
	 * @param parent
	 */
	public BrowserWebViewClient(HtmlWebView parent, Context c) 
	{
		this.browser = parent;
		this.context = c;
	}
	
	/**
	 * Updates the history to indicate that the load is complete.
	 * 
	 * @param view browser HTML view
	 * @param url requested URL
	 */
	@Override
	public void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);

		// Clear history for empty URL. 
		if (url.startsWith("data:text")) {
			view.clearHistory();
		}

		LogUtil.debug("TNWebView","finish page: " + url);


        // Notify timeout watcher.
        this.browser.timeoutWatcher.onPageFinished(url);

		// Run PhoneGap initialization
        this.browser.loadUrl("javascript:try{ PhoneGap.onNativeReady.fire();}catch(e){_nativeReady = true;}");
		
	}
	
	/**
     * Called on page load.
 	 * 
 	 * @param view browser HTML view
 	 * @param url requested URL
 	 * @param favicon favicon bitmap
 	 */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
        // Log page load and notify others
        LogUtil.debug("TNWebView","start page: " + url);

        // Notify timeout watcher.
        this.browser.timeoutWatcher.onPageStarted(url);

        // Only the app's own pages reach the native plugins.
        this.browser.foreignPage = !this.browser.isOwnPage(url);
    }
    
    /** 
     * Called on page load error.
     * 
     * @param view browser HTML view
 	 * @param errorCode
 	 * @param description
 	 * @param failingUrl 
     */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
        Log.d("TNWebView", "error page: " + failingUrl);

		// Notify timeout watcher.
		this.browser.timeoutWatcher.onPageError(failingUrl);

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Handles telephony, e-mail and SMS URLs with an external activity and
	 * decides whether web URLs are loaded in this browser.
	 * 
	 * @param view
	 *            browser HTML view
	 * @param url
	 *            URL to load
	 * @return false if the browser should load the URL itself, true otherwise
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
		boolean flag = false;
        
        if (url.startsWith("tel:")) 
       	{
        	int permCall = browser.context.getPackageManager().checkPermission("android.permission.CALL_PHONE", browser.context.getPackageName());
        	if(PackageManager.PERMISSION_DENIED== permCall)
        	{
        		flag = true;       		
        	}else
        	{
        		try {
                     Intent lk;
                     lk = new Intent(Intent.ACTION_CALL);                     
                     lk.setData(Uri.parse(url));
                     browser.context.startActivity(lk);
                 } catch (ActivityNotFoundException e) {                    	
                	 LogUtil.error("TNWebView","Error dialing "+ url + ": "+e.toString());
                 }
               	
                 flag = true;
        	}
        }
        else if (url.startsWith("geo:0,0?q=")) 
        {
        	flag = true;
        }
        else if (url.startsWith("mailto:")) 
        {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.browser.context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                LogUtil.error("TNWebView","Error sending email " + url + ": " + e.toString());
            }
            
            return true;
        }
        else if (url.startsWith("sms:")) 
        {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.putExtra("address", url.substring(4));
                intent.setType("vnd.android-dir/mms-sms");
                this.browser.context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                LogUtil.error("TNWebView","Error sending sms " + url + ":" + e.toString());
            }
            
            return true;
        } 
        else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) 
        {
        	int i = url.lastIndexOf('/');
			if(i>0)
			{
				url.substring(0, i);
			}
        	
        	if(browser.openLinksExternally || url.startsWith("file://"))
        	{
        		// Let the WebView load it
        	}
        	else
        	{
        		try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    this.browser.context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    LogUtil.error("TNWebView","Error loading url "+url+":"+ e.toString());
                }
        		
        		flag = true;        		
        	}        	        	        	
        }	 	         
        
        return flag;
    }    
}
