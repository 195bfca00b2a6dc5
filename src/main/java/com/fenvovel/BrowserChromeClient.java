package com.fenvovel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvovel.sdk.browser.util.LogUtil;

/**
 * This class is the browser's {@link WebChromeClient} implementation.
 */
public class BrowserChromeClient extends WebChromeClient 
    {
        final HtmlWebView webView;
    	private final int progressThreshold = 10;
        private String logTag = "PhoneGapLog";
        private Context context;
        
        /**
         * Class constructor.
         * 
         * @param parent
         * @param c
         */
        public BrowserChromeClient(HtmlWebView parent, Context c) 
        {
            this.webView = parent;
            this.context = c;
        }
        
        /**
         * Called to display JavaScript console messages.
         * 
         * @param message description of console message
         * @param lineNumber line number of source file
         * @param sourceID name of source file
         */
        @Override
        public void onConsoleMessage(String message, int lineNumber,
                                     String sourceID) 
        {
            LogUtil.log(logTag, sourceID + ": Line " + Integer.toString(lineNumber) + " : " + message);
        }
        
        /**
         * Called on request to display JavaScript confirmation dialog.
         * If user responds, the supplied JsResult is invoked accordingly.
         * 
         * @param view browser HTML view
         * @param url requested URL
         * @param message text of the dialog to display
         * @param result JsResult to invoke based on user input
         * @return true if messages properly handled
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result)
        {
            // Build standard JS confirmation dialog 
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);
            alert.setTitle("Confirm");
            alert.setCancelable(false);
            
            // Set JS confirm listener
            alert.setPositiveButton(android.R.string.ok,
                                    new ConfirmOkListener(this, result));
            alert.setNegativeButton(android.R.string.cancel,
                                    new ConfirmCancelListener(this, result));
            
            // Display dialog
            alert.create();
            alert.show();
            return true;
        }
        
        /**
         * Called on request to display JavaScript alert dialog.
         * If user responds, the supplied JsResult is invoked accordingly.
         * 
         * @param view browser HTML view
         * @param url requested URL
         * @param message text of the dialog to display
         * @param result JsResult to invoke based on user input
         * @return true if messages properly handled
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) 
        {
            // Build standard JS alert dialog
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setMessage(message);
            dlg.setTitle("Alert");
            dlg.setCancelable(false);
            
            // Set JS alert listener
            dlg.setPositiveButton(android.R.string.ok,
                new AlertOkListener(this, result));
            
            // Display dialog
            dlg.create();
            dlg.show();
            return true;
        }
        
    	/** 
         * Asks the user whether to grant the geolocation permission to the requesting origin. 
         */ 
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)  
        { 
            super.onGeolocationPermissionsShowPrompt(origin, callback); 
            AlertDialog.Builder geo = new AlertDialog.Builder(context);
            geo.setMessage(origin + " wants to use your location.");
            geo.setTitle("Location");
            geo.setCancelable(false);
            geo.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            });
            geo.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            });
            geo.show();
        } 	    
    	
        @Override
        public void onProgressChanged(WebView view, int newProgress) 
        {
            super.onProgressChanged(view, newProgress);

            if (newProgress > progressThreshold) {
				webView.timeoutWatcher.onPageFinished(view.getUrl());
			}
        }
    }
