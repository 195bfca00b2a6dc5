package com.fenvovel.sdk.maitai;

/**
 * Takes the callback URL that answers a request.
 */
public interface UrlCallback {
	void handleUrl(String url);
}
