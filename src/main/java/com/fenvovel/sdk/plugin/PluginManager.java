package com.fenvovel.sdk.plugin;

import com.fenvovel.app.AppManager;

/**
 * Steps back to the app that plugged in once its call is served.
 */
public class PluginManager {
	private static final PluginManager instance = new PluginManager();

	public static PluginManager getInstance() {
		return instance;
	}

	public boolean isLaunchedByPlugin() {
		return PluginSession.getInstance().isActive();
	}

	public void returnToCaller() {
		AppManager.getInstance().hideToBackground(false, false, null);
	}
}
