package com.fenvovel.htmlsdk.api;

import org.json.tnme.c;

/**
 * A browser service that the host's {@link HtmlCallback} is handed to, and that takes the
 * host's later answer to a request the page is waiting for.
 */
public interface HtmlServicePlugin {
	void setHtmlServiceHandler(HtmlCallback handler);

	/**
	 * Delivers an answer: "callbackType" names the request, "callbackValue" holds the result.
	 */
	void callbackHandlerResponse(c response);
}
