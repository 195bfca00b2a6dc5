package com.fenvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvovia.BrowserKey;
import com.renvovia.CallbackServer;
import com.renvovia.WebViewReflect;
import com.renvovia.api.Plugin;
import com.renvovia.api.PluginManager;
import com.renvovia.api.Utils;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlLogListener;
import com.fenvovel.sdk.browser.util.LogUtil;

import java.util.Map;

/**
 * Browser wrapper class encapsulating plugins and HTML API.<br>
 * Initialize and activate a browser widget by following steps:<br>
 * <br>
 * 1. Instantiate a HtmlWebView in Activity.<br>
 * 2. {@link #addService(String, String)} before loading URL.<br>
 * 3. {@link #setHtmlSdkServiceHandler(HtmlCallback)} for SDK service remote control routine.<br>
 * 4. {@link #setLogger(HtmlLogListener)} for connect host log routine.<br>
 * 5. Load a URL.<br>
 */
public class HtmlWebView extends WebView {

	protected HtmlCallback htmlSdkServiceHandler;
	public CallbackServer callbackServer;
    protected PluginManager pluginManager;
    private BrowserKey browserKey;
    Context context;
    TimeoutWatcher timeoutWatcher;
    Thread watcherThread;
	/**
	 * Page loading timeout in millisecond.
	 */
	private final int loadTimeout = 15000;
	
	protected Boolean openLinksExternally = true;

	private Plugin pendingPlugin = null;

	/**
	 * The address the app itself loaded last. Pages of its origin and the app's assets reach the
	 * native plugins; a page of another site, that a link led to, doesn't.
	 */
	private String ownUrl;

	/** Whether the page shown is not the app's own; set as each page starts. */
	public volatile boolean foreignPage = false;
	
	/**
	 * Constructor.
	 * 
	 * @param c
	 *            Activity context
	 */
	public HtmlWebView(Context c) {
		super(c);
		context = c;
		initSettings();
	}

  private void initSettings(){
	  WebViewReflect.checkCompatibility();
  	/*
   	 * WebChromeClient must be set BEFORE calling loadUrl!
   	 */
       // Set the chrome handler
       if (Build.VERSION.RELEASE.startsWith("2.")){
          this.setWebChromeClient(new LegacyChromeClient(this, this.context));
       }
       else
       {
       	        	this.setWebChromeClient(new BrowserChromeClient(this, this.context));
       }         
       // Set the WebViewClient handler.   
       this.setWebViewClient(new BrowserWebViewClient(this, this.context));
       this.setVerticalScrollBarEnabled(false);
       this.setFocusableInTouchMode(true);
       this.setFocusable(true);
       
       WebView.enablePlatformNotifications();
       WebSettings settings = this.getSettings();  
       settings.setJavaScriptEnabled(true);
       settings.setJavaScriptCanOpenWindowsAutomatically(true);
       settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
       
       // set databases
        String packageName = context.getPackageName();
       WebViewReflect.setStorage(settings, true, "/data/data/" + packageName + "/app_database/");
       WebViewReflect.setDomStorage(settings);
       settings.setDomStorageEnabled(true);
       
       

       // Enable HTML 5 offline support
       settings.setAppCacheMaxSize(1024 * 1024 * 8);
       settings.setAppCachePath("/data/data/" + packageName + "/cache");
       settings.setAllowFileAccess(true);
       settings.setAppCacheEnabled(true);

       settings.setSupportZoom(false);
       settings.setBuiltInZoomControls(false);
       setDefaultZoomByDensity();
       // Enable Geolocation
       WebViewReflect.setGeolocationEnabled(settings, true);
     
	   // Start watch-dog for loading timeout.
        timeoutWatcher = new TimeoutWatcher(this, loadTimeout);
		watcherThread = new Thread(timeoutWatcher);
		watcherThread.start();
		

	   // Register plugins
	      registerPlugins();
  }
  
  private void registerPlugins(){
  	this.callbackServer = new CallbackServer();
      this.pluginManager = new PluginManager(this, this.context);
      this.browserKey = new BrowserKey(this, this.context);
      this.addJavascriptInterface(this.pluginManager, "PluginManager");
      this.addJavascriptInterface(this.browserKey, "BackButton");
      this.addJavascriptInterface(new Utils(this.context, this), "AndroidUtils");
      this.addJavascriptInterface(this.callbackServer, "CallbackServer");
      this.addService("Geolocation", "com.renvovia.GeoBroker");
      this.addService("Device", "com.renvovia.Device");
      this.addService("Accelerometer", "com.renvovia.AccelListener");
      this.addService("Compass", "com.renvovia.CompassListener");
      this.addService("Media", "com.renvovia.AudioHandler");
      this.addService("Camera", "com.renvovia.CameraLauncher");
      this.addService("Contacts", "com.renvovia.ContactManager");
      this.addService("File", "com.renvovia.FileUtils");
      this.addService("Location", "com.renvovia.GeoBroker");
      this.addService("Network Status", "com.renvovia.NetworkManager");
      this.addService("Notification", "com.renvovia.Notification");
      this.addService("TNWebViewUtil", "com.renvovia.TNWebViewUtil");
      this.addService("TNPrefer", "com.fenvovel.sdk.browser.service.PreferenceService");
      this.addService("PersData", "com.fenvovel.sdk.browser.service.PersistentDataService");
      this.addService("Address", "com.fenvovel.sdk.browser.service.AddressService");
      this.addService("Map", "com.fenvovel.sdk.browser.service.MapService");
      this.addService("Navigation", "com.fenvovel.sdk.browser.service.NavService");
      this.addService("TNToken", "com.fenvovel.sdk.browser.service.TNTokenService");
      this.addService("TNInfo", "com.fenvovel.sdk.browser.service.TNInfoService");
      this.addService("TNWindowMode", "com.fenvovel.sdk.browser.service.TNWindowModeService");
      this.addService("TNLogEvent", "com.fenvovel.sdk.browser.service.LogEventService");
      this.addService("TNServiceUtil", "com.fenvovel.sdk.browser.service.TNServiceUtil");
      this.addService("TNPrivateService", "com.fenvovel.sdk.browser.service.TNPrivateService");
  }
  
	/**
	 * Invoked when page loading timeout. Override this method for additional
	 * processing.
	 */
	protected void onLoadTimeout() {
	}

	public void startPluginActivity(Plugin plugin, Intent intent,
			int requestCode) {
		pendingPlugin = plugin;
		((Activity) this.context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Register callback delegate of the SDK service API to HTML.
	 * 
	 * @param handler
	 *            SDK service handler implementation.
	 */
	public void setHtmlSdkServiceHandler(HtmlCallback handler) {
		this.htmlSdkServiceHandler = handler;
		this.pluginManager.setHtmlSdkServiceHandler(htmlSdkServiceHandler);
	}

	/**
	 * Register log handler.
	 * 
	 * @param logger
	 *            Host provided implementation of HtmlLogListener
	 * @see HtmlLogListener
	 */
	public void setLogger(HtmlLogListener logger) {
		LogUtil.setLogListener(logger);
	}

	/**
	 * Sends a script response back through the callback server.
	 * 
	 * @param js
	 *            Javascript string to run
	 */
	public void sendJavascript(String js) {
		this.callbackServer.sendJavascript(js);
	}

	/**
	 * Add plugin class to plugin manager.
	 * 
	 * @param serviceType
	 *            Plugin ID
	 * @param className
	 *            Plugin class name
	 */
	public void addService(String serviceType, String className) {
		this.pluginManager.addService(serviceType, className);
	}

	@Override
	public void loadUrl(String url) {
		noteOwnUrl(url);
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> headers) {
		noteOwnUrl(url);
		super.loadUrl(url, headers);
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		noteOwnUrl(url);
		super.postUrl(url, postData);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		noteOwnUrl(baseUrl != null ? baseUrl : "about:blank");
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	private void noteOwnUrl(String url) {
		if (!url.startsWith("javascript:")) {
			ownUrl = url;
		}
	}

	/**
	 * Whether the page at the URL is the app's own: of the scheme, host and port of the page it
	 * loaded, or one of its assets.
	 */
	public boolean isOwnPage(String url) {
		Uri page = Uri.parse(url);
		Uri own = Uri.parse(String.valueOf(ownUrl));
		return url.startsWith("file:///android_asset/")
				|| (page.getScheme() + "://" + page.getAuthority()).equals(own.getScheme() + "://" + own.getAuthority());
	}

	/**
	 * Clean up resources.
	 */
	public void releaseResources() {
		// clear javascript hook
		loadUrl("javascript:try{PhoneGap.onPause.fire();}catch(e){};");

		// unreference image content
      loadUrl("about:blank");
      
		if (this.browserKey != null) {
		}

		this.pluginManager.onDestroy();

		if (this.callbackServer != null) {
			this.callbackServer.destroy();
		}

		if (this.watcherThread != null) {
			this.watcherThread.interrupt();
		}

      super.destroy();
	}

	public void setDefaultZoomByDensity() {
		WebSettings settings = this.getSettings();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			break;
		default:
			break;
		}
	}

	@Override
   public boolean dispatchKeyEvent(KeyEvent event) {
       if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
           if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (this.browserKey.isBound()) {
                   this.loadUrl("javascript:document.keyEvent.backTrigger()");
                   return true;
               } else if (this.canGoBack()) {
                   this.goBack();
                   return true;
               }
           } else if (event.getAction() == KeyEvent.ACTION_UP) {
               return super.dispatchKeyEvent(event);
           }
       } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
           this.loadUrl("javascript:keyEvent.menuTrigger()");
       }
       
       return super.dispatchKeyEvent(event);
   }

	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onPause() {
       this.pluginManager.onPause();
       this.loadUrl("javascript:try{PhoneGap.onPause.fire();}catch(e){};");
       this.pauseTimers();
   }

   @Override
   public void onResume() {
       this.pluginManager.onResume();
       this.loadUrl("javascript:try{PhoneGap.onResume.fire();}catch(e){};");
       this.resumeTimers();
   }
	
}
