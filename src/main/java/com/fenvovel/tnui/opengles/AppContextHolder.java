/*
 * Holds one shared AppContextHolder: setInstance keeps only the first value passed, even null, and
 * getInstance returns it, or null before any call.
 */
package com.fenvovel.tnui.opengles;

public abstract class AppContextHolder {
	private static int initCount = 0;
	private static AppContextHolder instance;

	public static AppContextHolder getInstance() {
		return instance;
	}

	/** Only the first instance set is kept. */
	public static void setInstance(AppContextHolder instance) {
		if (initCount < 1) {
			AppContextHolder.instance = instance;
			initCount++;
		}
	}

}
