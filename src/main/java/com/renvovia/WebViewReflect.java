/*
 * Looks up four WebSettings setters by reflection in checkCompatibility and keeps each as a static
 * Method, or null where it is missing. Every setter goes through call, so a setter does nothing
 * before checkCompatibility has run or when its method is absent.
 */
package com.renvovia;

import android.webkit.WebSettings;

import java.lang.reflect.Method;

/**
 * Sets the storage and geolocation options of WebSettings through the methods this system
 * still has; the ones it lacks are left out.
 */
public class WebViewReflect {
	private static Method setDatabaseEnabled;
	private static Method setDatabasePath;
	private static Method setDomStorageEnabled;
	private static Method setGeolocationEnabled;

	/**
	 * Call this before any setter. Each lookup matches a public method by exact name and parameter
	 * type.
	 */
	public static void checkCompatibility() {
		setDatabaseEnabled = find("setDatabaseEnabled", boolean.class);
		setDatabasePath = find("setDatabasePath", String.class);
		setDomStorageEnabled = find("setDomStorageEnabled", boolean.class);
		setGeolocationEnabled = find("setGeolocationEnabled", boolean.class);
	}

	private static Method find(String name, Class type) {
		try {
			return WebSettings.class.getMethod(name, type);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * invoke unwraps the boxed Boolean for the primitive parameter, and any failure here is
	 * dropped, so the setters never throw.
	 */
	private static void call(Method m, WebSettings settings, Object value) {
		if (m != null) {
			try {
				m.invoke(settings, value);
			} catch (Exception e) {
				// the option stays at its default
			}
		}
	}

	public static void setStorage(WebSettings settings, boolean enable, String path) {
		call(setDatabaseEnabled, settings, enable);
		call(setDatabasePath, settings, path);
	}

	public static void setDomStorage(WebSettings settings) {
		call(setDomStorageEnabled, settings, true);
	}

	public static void setGeolocationEnabled(WebSettings settings, boolean flag) {
		call(setGeolocationEnabled, settings, flag);
	}
}
