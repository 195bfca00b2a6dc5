package com.fenvovel.sdk.maitai;

/**
 * Sends a request URI to the app and takes its answer at the URI's callback ("cb").
 */
public interface UriLauncher {
	void setCallback(UrlCallback cb);

	/** An {@link com.fenvovel.sdk.maitai.android.ActivityContext}. */
	void setActivity(Object act);

	void openUri(String uri);
}
