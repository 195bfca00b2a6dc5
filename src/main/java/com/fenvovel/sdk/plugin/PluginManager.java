package com.fenvovel.sdk.plugin;

/**
 * Serves the app that plugged in: an app it started goes on to its call once the entry has let
 * the user in.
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
		PluginSession.getInstance().handOn();
	}
}
