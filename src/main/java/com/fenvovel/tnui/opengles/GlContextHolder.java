/*
 * Holds one shared GlContextHolder: setInstance keeps only the first value passed, even null, and
 * getInstance returns it, or null before any call.
 */
package com.fenvovel.tnui.opengles;

public abstract class GlContextHolder {
	private static int initCount = 0;
	private static GlContextHolder instance;

	public static GlContextHolder getInstance() {
		return instance;
	}

	/** Only the first instance set is kept. */
	public static void setInstance(GlContextHolder instance) {
		if (initCount < 1) {
			GlContextHolder.instance = instance;
			initCount++;
		}
	}

}
