package com.renvovia.api;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenvovel.HtmlWebView;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.a;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Bridge object the page calls as "PluginManager": finds the service registered under a name,
 * creates it once, runs the action and answers at once (synchronous actions) or later through
 * the callback server.
 */
public final class PluginManager {
	private final HashMap services = new HashMap();
	private final HashMap plugins = new HashMap();
	private final HtmlWebView webView;
	private final Context ctx;
	private HtmlCallback htmlSdkServiceHandler;

	public PluginManager(HtmlWebView webView, Context ctx) {
		this.webView = webView;
		this.ctx = ctx;
	}

	public void addService(String serviceType, String className) {
		services.put(serviceType, className);
	}

	public synchronized void setHtmlSdkServiceHandler(HtmlCallback handler) {
		this.htmlSdkServiceHandler = handler;
		for (Iterator it = plugins.values().iterator(); it.hasNext();) {
			Object plugin = it.next();
			if (plugin instanceof HtmlServicePlugin) {
				((HtmlServicePlugin) plugin).setHtmlServiceHandler(handler);
			}
		}
	}

	/**
	 * Runs an action of a service. Returns the result's JSON for a synchronous call, or "" when
	 * the answer goes later to PhoneGap.callbackSuccess/callbackError under callbackId. A page that
	 * is not the app's own gets an error and runs no action.
	 */
	@JavascriptInterface
	public String exec(String service, final String action, final String callbackId,
			String jsonArgs, boolean async) {
		if (webView.foreignPage) {
			return new PluginResult(PluginResult.Status.ERROR).getJSONString();
		}
		PluginResult cr;
		try {
			org.json.JSONArray raw = new org.json.JSONArray(jsonArgs);
			final a args = new a();
			for (int i = 0; i < raw.length(); i++) {
				args.a(raw.get(i));
			}
			final Plugin plugin = getPlugin(service);
			if (async && !plugin.isSynch(action)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						PluginResult r = plugin.execute(action, args, callbackId);
						if (r.getStatus() == PluginResult.Status.OK.ordinal()) {
							webView.sendJavascript(r.toSuccessCallbackString(callbackId));
						} else if (r.getStatus() != PluginResult.Status.NO_RESULT.ordinal()) {
							webView.sendJavascript(r.toErrorCallbackString(callbackId));
						}
					}
				}).start();
				return "";
			}
			cr = plugin.execute(action, args, callbackId);
		} catch (ReflectiveOperationException e) {
			cr = new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION);
		} catch (org.json.JSONException e) {
			cr = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
		}
		return cr.getJSONString();
	}

	private synchronized Plugin getPlugin(String service) throws ReflectiveOperationException {
		String className = (String) services.get(service);
		if (className == null) {
			throw new ClassNotFoundException(service);
		}
		Plugin plugin = (Plugin) plugins.get(className);
		if (plugin == null) {
			plugin = (Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
			plugin.setContext(ctx);
			plugin.setView(webView);
			if (plugin instanceof HtmlServicePlugin && htmlSdkServiceHandler != null) {
				((HtmlServicePlugin) plugin).setHtmlServiceHandler(htmlSdkServiceHandler);
			}
			plugins.put(className, plugin);
		}
		return plugin;
	}

	/** The registered services keep no state to pause. */
	public void onPause() {
	}

	public void onResume() {
	}

	public synchronized void onDestroy() {
		plugins.clear();
	}
}
